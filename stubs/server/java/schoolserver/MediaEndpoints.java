/* Stand-in school server: the media web services (see SchoolServer). */
package schoolserver;

class MediaEndpoints {

    static void register() {
    }
}
