package unnamed;

public enum Flag {
    BRIDGE
}
