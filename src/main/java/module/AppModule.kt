/*
 * Declares an empty class with no state or members.
 */
package module

class AppModule
