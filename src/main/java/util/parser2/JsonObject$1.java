/*
 * Empty package-private class with no members.
 */
package util.parser2;

class JsonObject$1 {
}
