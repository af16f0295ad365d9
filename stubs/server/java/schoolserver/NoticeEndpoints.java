/* Stand-in school server: the notice web services (see SchoolServer). */
package schoolserver;

class NoticeEndpoints {

    static void register() {
    }
}
