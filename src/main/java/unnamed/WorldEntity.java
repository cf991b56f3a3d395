/*
 * Links an opened interface's group into a list as a node.
 */
package unnamed;

/**
 * An interface opened inside a component, in LocationStore.entities: filed under the component's
 * id; id is the opened interface's group, kept encoded (read as id * -1786860027). Not the host
 * API's WorldEntity.
 */
public class WorldEntity extends LinkedNode {

    int id;

    WorldEntity(int group) {
        // The group is multiplied in here and read back with the factor the class comment gives.
        this.id = group * -1718686003;
    }
}
