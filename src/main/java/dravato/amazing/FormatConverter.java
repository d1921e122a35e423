/*
 * Empty class with no members or behaviour.
 */
package dravato.amazing;

public class FormatConverter {
}
