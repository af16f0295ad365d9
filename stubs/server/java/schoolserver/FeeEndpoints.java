/* Stand-in school server: the fee web services (see SchoolServer). */
package schoolserver;

class FeeEndpoints {

    static void register() {
    }
}
