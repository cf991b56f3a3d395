/*
 * Holds a channel's members in a list whose indices are their slots; addMember appends, so
 * existing slots do not shift.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One clan channel: its members in the order they were added (a member's slot is its index).
 */
public class ClanChannelData {

    final List<ClanMember> members = new ArrayList<>();

    void addMember(ClanMember member, int guard) {
        this.members.add(member);
    }

    int size(int guard) {
        return this.members.size();
    }
}
