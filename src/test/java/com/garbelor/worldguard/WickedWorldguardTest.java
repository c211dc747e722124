/*
 * Exercises the mod end to end by feeding action lines to one server Main, built in the static
 * block, and comparing the text each line returns. That text is a status such as "returned 1" or
 * "break cancelled", followed by each message sent, shown as "[name] text". The run helper keeps
 * only the last line's output, and define chains the player, corner, define and flag actions so a
 * test can start from a flagged region. The server, its players and its regions live for the whole
 * class, so each test uses its own region names and its own block of coordinates. The acting
 * player is whoever the last "player" line named.
 */
package com.garbelor.worldguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.Main;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;

/** Drives the mod through one stand-in server; regions stay, so each test keeps to its own area. */
class WickedWorldguardTest {
    /**
     * Static, so the static block can fill it before the server exists.
     */
    private static final List<String> logged = new ArrayList<>();
    private static final Main server;

    static {
        // No filter or layout is given, so append stores each message's formatted text, with any
        // parameters already substituted.
        AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                logged.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        // The appender must be on the root logger before the server is built, because the Main
        // constructor posts the setup event and the mod logs during it; attaching later would miss
        // that message.
        LoggerContext.getContext(false).getConfiguration().getRootLogger().addAppender(appender, null, null);
        server = new Main();
    }

    /** Runs each line and returns what the last one printed. */
    private static String run(String... lines) {
        // With no lines given, the result is the empty string.
        String out = "";
        for (String line : lines) {
            // Each line's output overwrites the one before, so messages printed by earlier lines,
            // such as a player line's own, are dropped.
            out = server.run(line);
        }
        return out;
    }

    /** An op in creative mode marks two corners, defines the region and sets each flag ("pvp deny"). */
    private static String define(String name, String corner1, String corner2, String... flags) {
        // Op rejoins at each corner with op level 2 in creative mode, both of which
        // onlyCreativeOpsManage shows are needed; this also leaves Op as the acting player for the
        // caller.
        String defined = run("player Op 2 creative " + corner1, "/rg pos1", "player Op 2 creative " + corner2,
                "/rg pos2", "/rg define " + name);
        for (String flag : flags) {
            // The flag text is the assertion message, so a failure names the flag; each flag is
            // two words such as "pvp deny".
            assertTrue(run("/rg flag " + name + " " + flag).startsWith("returned 1"), flag);
        }
        return defined;
    }

    @Test
    void setupIsLogged() {
        assertTrue(logged.contains("WickedWorldguard initialized!"));
    }

    @Test
    void positionCommandsMarkTheBlockThePlayerStandsIn() {
        // The feet at 0.5 64 0.5 are floored to block 0 64 0.
        assertEquals("returned 1\n[Walker] Position 1 set: BlockPos{x=0, y=64, z=0}",
                run("player Walker 0 survival 0.5 64 0.5", "/rg pos1"));
        // z of -5.7 floors to -6, not -5, because flooring goes toward negative infinity; once
        // both corners are set, pos2 also prints the selection.
        assertEquals("returned 1\n[Walker] Position 2 set: BlockPos{x=10, y=70, z=-6}\n"
                + "[Walker] Selection: BlockPos{x=0, y=64, z=0} to BlockPos{x=10, y=70, z=-6}",
                run("player Walker 0 survival 10.2 70 -5.7", "/rg pos2"));
    }

    @Test
    void woodenPickaxeClicksMarkTheCorners() {
        // Holding the wooden pickaxe turns the left click into pos1 and cancels the click event.
        assertEquals("leftclick cancelled\n[Digger] Position 1 set: BlockPos{x=1, y=2, z=3}",
                run("player Digger 0 survival 0 0 0", "hold wooden_pickaxe", "leftclick 1 2 3"));
        // No player line comes first, so Digger stays the actor from the previous run.
        assertEquals("rightclick cancelled\n[Digger] Position 2 set: BlockPos{x=4, y=5, z=6}\n"
                + "[Digger] Selection: BlockPos{x=1, y=2, z=3} to BlockPos{x=4, y=5, z=6}", run("rightclick 4 5 6"));
    }

    @Test
    void defineMakesARegionThatInfoNames() {
        assertEquals("returned 1\n[Op] Region 'home' created!", define("home", "100 0 100", "105 5 105"));
        // A console command runs with no entity, so its reply is filed under [console].
        assertEquals("returned 1\n[console] Region: home", run("console /rg info home"));
    }

    @Test
    void flagIsStoredAsFlagColonValue() {
        define("flagged", "200 0 200", "201 1 201");
        assertEquals("returned 1\n[Op] Flag 'block-place' set to 'deny'!", run("/rg flag flagged block-place deny"));
        // Op is still the actor after define, and even the op who made the region is refused, so
        // defining it grants no exemption from its flags.
        assertEquals("place cancelled\n[Op] You cannot place blocks here!", run("place 200 0 200"));
    }

    @Test
    void listCountsAndNamesEveryRegion() {
        define("listed", "300 0 300", "301 1 301");
        // The output is "returned 1", the count line, and then one line per region. The count must
        // therefore equal the line total minus two: 3 regions give 5 lines. Regions left by other
        // tests are counted too, so the test checks only this arithmetic and this one name.
        List<String> lines = run("console /rg list").lines().toList();
        assertEquals("[console] Regions: " + (lines.size() - 2), lines.get(1));
        assertTrue(lines.contains("[console] - listed"));
    }

    @Test
    void removeDeletesTheRegion() {
        define("doomed", "400 0 400", "401 1 401", "block-break deny");
        assertEquals("returned 1\n[Op] Region 'doomed' deleted!", run("/rg remove doomed"));
        // The region denied block-break, so a break that is not cancelled at its corner shows the
        // region is gone.
        assertEquals("break not cancelled", run("break 400 0 400"));
    }

    @Test
    void ownerAndMemberCommandsAnswer() {
        define("club", "500 0 500", "501 1 501");
        assertEquals("returned 1\n[Op] Added Bob as owner of club", run("/rg addowner club Bob"));
        assertEquals("returned 1\n[Op] Added Bob as member of club", run("/rg addmember club Bob"));
        assertEquals("returned 1\n[Op] Removed Bob as owner of club", run("/rg removeowner club Bob"));
        assertEquals("returned 1\n[Op] Removed Bob as member of club", run("/rg removemember club Bob"));
    }

    @Test
    void eachDenyFlagCancelsInsideAndNotOutside() {
        define("vault", "600 0 600", "610 10 610",
                "block-break deny", "block-place deny", "interact deny", "mob-spawning deny", "pvp deny");
        // Mate joins first and Guest second, so Guest is the actor below and Mate is the target of
        // the attack.
        run("player Mate 0 survival 605 5 605", "player Guest 0 survival 605 5 605");
        assertEquals("break cancelled\n[Guest] You cannot break blocks here!", run("break 605 5 605"));
        assertEquals("place cancelled\n[Guest] You cannot place blocks here!", run("place 605 5 605"));
        assertEquals("rightclick cancelled\n[Guest] You cannot interact here!", run("rightclick 605 5 605"));
        assertEquals("attack cancelled\n[Guest] PvP is not allowed here!", run("attack Mate"));
        // Spawning is stopped by setting the event's result to DENY, not by cancelling it.
        assertEquals("spawn denied", run("spawn 605 5 605"));
        for (String action : List.of("break", "place", "rightclick", "spawn")) {
            // x=611 is one past the region's maximum of 610, so every action there passes.
            assertEquals(action + " not cancelled", run(action + " 611 5 605"));
        }
        // Guest steps outside while Mate stays inside, and the attack passes, so pvp is judged
        // where the attacker stands.
        assertEquals("attack not cancelled", run("player Guest 0 survival 611 5 605", "attack Mate"));
        // A fifth word names another level, so a spawn at the same coordinates in the_nether is
        // outside the overworld region.
        assertEquals("spawn not cancelled", run("spawn 605 5 605 the_nether"));
        assertEquals("break not cancelled", run("player Guest 0 survival 605 5 605 the_nether", "break 605 5 605"));
    }

    @Test
    void onlyCreativeOpsManage() {
        define("guarded", "700 0 700", "701 1 701");
        // Level 4 in survival and level 1 in creative are both refused, so managing regions needs
        // op level and creative mode together.
        for (String name : List.of("Survivor 4 survival", "Builder 1 creative")) {
            run("player " + name + " 700 0 700", "/rg pos1", "/rg pos2");
            for (String command : List.of("define other", "flag guarded pvp deny", "remove guarded", "addowner guarded X")) {
                assertEquals("returned 0\n[" + name.split(" ")[0] + "] You must be an OP in creative mode to manage regions!",
                        run("/rg " + command));
            }
        }
        // The refused remove left the region in place.
        assertEquals("returned 1\n[console] Region: guarded", run("console /rg info guarded"));
    }

    @Test
    void everyRgCommandIsRegisteredAndTheConsoleMayRunThoseThatNeedNoPlayer() {
        define("console", "750 0 750", "751 1 751");
        for (String command : List.of("pos1", "pos2", "define other", "flag console pvp deny", "remove console")) {
            // Each of these fails from the console with return 0, including remove, so the region
            // survives for the info check below.
            assertTrue(run("console /rg " + command).startsWith("returned 0\n[console] "), command);
        }
        // pos1 from the console answers with the player-only message.
        assertEquals("returned 0\n[console] Nur Spieler können Positionen setzen!", run("console /rg pos1"));
        for (String command : List.of("list", "info console", "addowner console X", "addmember console X",
                "removeowner console X", "removemember console X")) {
            // Listing, info and owner or member changes need no player, so the console may run
            // them.
            assertTrue(run("console /rg " + command).startsWith("returned 1"), command);
        }
    }

    @Test
    void defineNeedsBothCorners() {
        // Define with only pos1 set still returns 1 but makes nothing, as the info check below
        // shows.
        assertEquals("returned 1\n[Hasty] Set position 1 and 2 first!",
                run("player Hasty 2 creative 800 0 800", "/rg pos1", "/rg define half"));
        assertEquals("returned 0\n[console] Region not found!", run("console /rg info half"));
    }

    @Test
    void regionHoldsBothCornersInAnyOrder() {
        // The corners are given high first; the region sorts each axis, so the box still spans
        // 900..905, 10..15, 900..905.
        define("box", "905 15 905", "900 10 900", "block-break deny");
        // The two corners and a mixed corner are each inside, because both bounds are inclusive.
        for (String inside : List.of("900 10 900", "905 15 905", "900 15 905")) {
            assertTrue(run("break " + inside).startsWith("break cancelled"), inside);
        }
        // Each of these is one block past a single face: x 899, y 9, z 906, x 906 and y 16.
        for (String outside : List.of("899 10 900", "900 9 900", "900 10 906", "906 15 905", "905 16 905")) {
            assertEquals("break not cancelled", run("break " + outside), outside);
        }
    }

    @Test
    void oneDenyAmongOverlappingRegionsCancelsWithOneMessage() {
        define("outer", "1000 0 1000", "1010 10 1010", "block-break deny");
        define("inner", "1002 2 1002", "1004 4 1004", "block-break deny");
        define("open", "1000 0 1000", "1005 5 1005", "block-break allow");
        // The allow region overlaps the spot, yet the deny regions win, and the two denies give
        // one message, not two.
        assertEquals("break cancelled\n[Op] You cannot break blocks here!", run("break 1003 3 1003"));
    }

    @Test
    void aFlagSetAgainReplacesItsValueAndOnlyLowerCaseDenyDenies() {
        // "pvp allow" replaces "pvp deny", because a region keeps one value per flag.
        define("arena", "1100 0 1100", "1110 10 1110", "pvp deny", "pvp allow");
        run("player Target 0 survival 1105 5 1105");
        assertEquals("attack not cancelled", run("player Hitter 0 survival 1105 5 1105", "attack Target"));
        // Op must rejoin to run the command; "Deny" is not "pvp:deny" exactly, so hasFlag stays
        // false and the attack passes.
        run("player Op 2 creative 0 0 0", "/rg flag arena pvp Deny");
        assertEquals("attack not cancelled", run("player Hitter 0 survival 1105 5 1105", "attack Target"));
        run("player Op 2 creative 0 0 0", "/rg flag arena pvp deny");
        // Only the lower-case value restores the denial.
        assertEquals("attack cancelled\n[Hitter] PvP is not allowed here!", run("player Hitter 0 survival 1105 5 1105", "attack Target"));
    }

    @Test
    void pvpIsJudgedWhereTheAttackerStandsAndNeverForMobs() {
        define("peace", "1200 0 1200", "1210 10 1210", "pvp deny");
        run("player Outsider 0 survival 1220 5 1220");
        // Insider is inside and Outsider is outside, and the attack is still refused, because the
        // attacker's position decides.
        assertEquals("attack cancelled\n[Insider] PvP is not allowed here!",
                run("player Insider 0 survival 1205 5 1205", "attack Outsider"));
        // Zombie is not a joined player, so Main makes a plain Entity for it, and pvp deny does
        // not apply even though Insider attacks from inside.
        assertEquals("attack not cancelled", run("attack Zombie"));
    }

    @Test
    void theToolMarksPos2EvenWhereInteractionIsDenied() {
        define("shop", "1300 0 1300", "1310 10 1310", "interact deny");
        // With the pickaxe, the click sets pos2 inside an interact-deny region, and the reply is
        // the position, not the refusal.
        assertEquals("rightclick cancelled\n[Clerk] Position 2 set: BlockPos{x=1305, y=5, z=1305}",
                run("player Clerk 0 survival 1305 5 1305", "hold wooden_pickaxe", "rightclick 1305 5 1305"));
        // Holding any other item, the same click falls to the interact flag.
        assertEquals("rightclick cancelled\n[Clerk] You cannot interact here!", run("hold stick", "rightclick 1305 5 1305"));
    }

    @Test
    void unknownRegionNameIsNotFound() {
        // Op stands at the origin, outside every region defined here.
        run("player Op 2 creative 0 0 0");
        for (String command : List.of("flag nowhere pvp deny", "info nowhere", "remove nowhere", "addowner nowhere A",
                "addmember nowhere A", "removeowner nowhere A", "removemember nowhere A")) {
            // Every region command naming an unknown region returns 0 with the same message.
            assertEquals("returned 0\n[Op] Region not found!", run("/rg " + command), command);
        }
    }
}
