/* Stand-in school server: the home web services (see SchoolServer). */
package schoolserver;

class HomeEndpoints {

    static void register() {
    }
}
