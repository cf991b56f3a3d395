/*
 * All fields are static and mutable, so each label can be replaced at run time; the accepted-code
 * and invalid-code messages are each split across three separate line fields.
 */
package unnamed;

/**
 * The game's own texts that the code shows. The code holds none of them (the game keeps its
 * texts hidden from a reader), so each stays empty.
 */
public class GameText {

    static String examineOption = "";
    static String useOption = "";
    static String levelLabel = "";
    static String codeAcceptedLine1 = "";
    static String codeAcceptedLine2 = "";
    static String codeAcceptedLine3 = "";
    static String invalidCodeLine1 = "";
    static String invalidCodeLine2 = "";
    static String invalidCodeLine3 = "";
}
