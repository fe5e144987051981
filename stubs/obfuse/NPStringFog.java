// Stand-in for the string-hiding helper the code calls: decodes nothing, hands each literal back.
package obfuse;

public class NPStringFog {
    public static String decode(String s) {
        return s;
    }
}
