/* Stand-in school server: the calendar web services (see SchoolServer). */
package schoolserver;

class CalendarEndpoints {

    static void register() {
    }
}
