/*
 * Checked exception with no fields, message or constructors.
 */
package aos.apib;

class StreamFormatException extends Exception {
}
