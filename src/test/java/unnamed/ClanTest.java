/*
 * Feeds CLAN_DELTA payloads, written as hex, to client.handlePacket and reads back clan group 1's
 * members as name, previous name, world and rank. Add changes append members, and update changes
 * rewrite the member at a given index. The CLAN_ACTION case decodes the outgoing bytes with
 * FriendsTest.packets, which needs the zero-key cipher set here.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import net.runelite.api.clan.ClanChannelMember;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClanTest {

    static final String NO_LONG = "ff";
    static final String LONG = "0000000000000000";

    @BeforeEach
    void start() {
        new client(event -> { });
        // Group 1 is a static slot, so it is cleared before and after each test to keep members
        // from carrying over.
        client.clanGroups[1] = null;
    }

    @AfterEach
    void stop() {
        client.clanGroups[1] = null;
        client.connection = null;
    }

    static void serverSends(String hex) {
        // The hex is the whole payload; the leading 01 every test sends comes before the change
        // records.
        client.handlePacket(ServerPacket.CLAN_DELTA, new ByteBuffer(HexFormat.of().parseHex(hex)));
    }

    /** An add change: the optional long (or ff), the name, world, rank and the trailing long. */
    static String add(String prefix, String name, String world, String rank) {
        // The name is UTF-8 with a zero terminator and the world is two bytes high first, so 012d
        // is 301; rank ff reads back as -1.
        return "01" + prefix + HexFormat.of().formatHex(name.getBytes(java.nio.charset.StandardCharsets.UTF_8)) + "00"
            + world + rank + LONG;
    }

    /** What the host sees of group 1's members. */
    static List<String> seen() {
        List<String> out = new ArrayList<>();
        for (ClanChannelMember member : client.clanGroups[1].members) {
            out.add(member.getName() + "|" + member.getPrevName() + "|" + member.getWorld() + "|" + member.getRank());
        }
        return out;
    }

    @Test
    void theServerAddsTwoMembersAndTheHostSeesThem() {
        serverSends("01" + add(NO_LONG, "A\u00a0B", "012d", "05") + add(NO_LONG, "Zed", "012e", "ff"));
        // The no-break space in the sent name comes back as a plain space.
        assertEquals(List.of("A B|null|301|ClanRank(rank=5)", "Zed|null|302|ClanRank(rank=-1)"), seen());
    }

    @Test
    void anAddRecordNotStartingWithFfCarriesALongFirst() {
        // 07 plus fourteen zeros makes an eight-byte long in place of the ff marker.
        serverSends("01" + add("07" + LONG.substring(2), "Zed", "012e", "02"));
        assertEquals(List.of("Zed|null|302|ClanRank(rank=2)"), seen());
    }

    @Test
    void theServerUpdatesAMembersRankWorldAndName() {
        serverSends("01" + add(NO_LONG, "Zed", "012e", "05"));
        // An update change: 02, a 00 byte, member index 0000, rank 03, world 0131 (305), the long,
        // the name Bea with its terminator, and a final 00.
        serverSends("01" + "02" + "00" + "0000" + "03" + "0131" + LONG + "42656100" + "00");
        assertEquals(List.of("Bea|null|305|ClanRank(rank=3)"), seen());
    }

    @Test
    void anUpdateWithoutANameLeavesTheMemberNameless() {
        serverSends("01" + add(NO_LONG, "Zed", "012e", "05"));
        // A lone terminator as the name leaves the name null rather than empty.
        serverSends("01" + "02" + "00" + "0000" + "04" + "0132" + LONG + "00" + "00");
        assertEquals(List.of("null|null|306|ClanRank(rank=4)"), seen());
    }

    @Test
    void aClanActionCarriesTheMembersName() {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        client.connection = new Connection(sent);
        // Four zero ints, the same seed FriendsTest.packets uses to take the keys off the opcodes.
        client.connection.cipher = new IsaacCipher(new int[4]);
        serverSends("01" + add(NO_LONG, "Zed", "012e", "05"));
        InterfaceScripts.clanAction(1, 0, true);
        assertEquals(List.of("CLAN_ACTION 010000015a656400"), FriendsTest.packets(sent));
    }

    @Test
    void anUpdateReadPlainAndAppliedByWriteHeaderChangesThatMember() {
        serverSends("01" + add(NO_LONG, "Amy", "012d", "02") + add(NO_LONG, "Zed", "012e", "05"));
        ClanMemberUpdate change = new ClanMemberUpdate(null);
        // The update body without its 02 kind byte; index 0001 picks the second member, Zed, so
        // Amy stays as added.
        change.readPlain(new ByteBuffer(HexFormat.of().parseHex("00" + "0001" + "03" + "0131" + LONG + "42656100" + "00")));
        change.writeHeader(client.clanGroups[1]);
        assertEquals(List.of("Amy|null|301|ClanRank(rank=2)", "Bea|null|305|ClanRank(rank=3)"), seen());
    }
}
