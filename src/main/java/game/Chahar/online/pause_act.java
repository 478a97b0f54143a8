// Not in the part of the app at hand: only its name is used, as a field type.
package game.Chahar.online;

/**
 * Declares nothing, so every lifecycle call falls through to Activity.
 */
public class pause_act extends android.app.Activity {
}
