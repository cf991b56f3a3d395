package unnamed;

class LayerSlot
{
    public Buffer2 bufferA;
    public boolean flagA;
    public boolean flagB;
    public Buffer2 bufferB;
    public Buffer2 bufferC;

    public static void sendCommand( Connection conn, String cmd ) {
        if(conn == null) {
            conn.writeText(cmd);
        } else {
            conn.send(CommandType.LOGIN, cmd, -1155676565);
        }
    }

    /**
     * Each slot starts with its own three buffers. setLayer copies into bufferC without a null
     * check.
     */
    public LayerSlot()
    {
        this.bufferC = new Buffer2();
        this.bufferA = new Buffer2();
        this.bufferB = new Buffer2();
    }
}
