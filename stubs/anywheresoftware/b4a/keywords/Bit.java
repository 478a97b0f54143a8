// Stand-in for the B4A runtime's Bit keyword (the type of Common.Bit), written from the app's call
// sites: bitwise helpers on ints.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int Or(int a, int b) {
        return a | b;
    }

    public static int And(int a, int b) {
        return a & b;
    }
}
