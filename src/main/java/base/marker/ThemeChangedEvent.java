/*
 * A class with no fields or methods, so an instance conveys only its type.
 */
package base.marker;

public class ThemeChangedEvent {
}
