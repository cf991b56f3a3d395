package unnamed;

class LayerSlot
{
    public Vector3 bufferA;
    public boolean flagA;
    public boolean flagB;
    public Vector3 bufferB;
    public Vector3 bufferC;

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
        this.bufferC = new Vector3();
        this.bufferA = new Vector3();
        this.bufferB = new Vector3();
    }
}
