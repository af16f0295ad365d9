/* Stand-in school server: the admin web services (see SchoolServer). */
package schoolserver;

class AdminEndpoints {

    static void register() {
    }
}
