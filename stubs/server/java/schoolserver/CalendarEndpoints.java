/* Stand-in school server: calendar events, holidays, RFID in/out reports, competitions, clubs, time tables (see SchoolServer). */
package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

class CalendarEndpoints {

    /** What the school's service answers in "data" when it has no in/out records (spelt as the app compares it). */
    private static final String NO_REPORT = "This school information dosn't exits for this month";

    static void register() {
        // The events of the child's school in the month ("dd-MM-yyyy, Weekday" dates).
        SchoolServer.ENDPOINTS.put("events.php", (s, req, files) -> {
            JSONObject child = child(s, req);
            if (child == null) return SchoolServer.fail("This student is not with the school");
            String month = String.format("-%02d-%s", Integer.parseInt(req.getString("month")), req.getString("year"));
            JSONArray events = new JSONArray();
            for (JSONObject e : rows(s.filter("events", "schoolId", child.getString("schoolId")))) {
                if (e.getString("eventDate").startsWith(month, 2)) events.put(e);
            }
            return SchoolServer.ok(events.length() > 0 ? "Events" : "No events this month").put("events", events);
        });
        SchoolServer.ENDPOINTS.put("holidays.php", (s, req, files) -> {
            JSONObject child = child(s, req);
            if (child == null) return SchoolServer.fail("This student is not with the school");
            return SchoolServer.ok("Holidays").put("holidays", s.filter("holidays", "schoolId", child.getString("schoolId")));
        });
        // The student's in/out records of a month ("yyyy-MM") or a day ("yyyy-MM-dd").
        SchoolServer.ENDPOINTS.put("rfidInfo.php", (s, req, files) -> {
            JSONObject child = s.find("children", "childId", req.optString("studentId"));
            if (child == null || !child.getString("schoolId").equals(req.optString("schoolId"))) {
                return new JSONObject().put("success", "false").put("msg", "No such student").put("errorFlg", "500");
            }
            JSONArray days = new JSONArray();
            for (JSONObject r : rows(s.filter("rfid", "studentId", child.getString("childId")))) {
                if (r.getString("date").startsWith(req.getString("date"))) days.put(r);
            }
            return new JSONObject().put("success", "true").put("msg", "success").put("errorFlg", "501")
                    .put("data", days.length() > 0 ? days : NO_REPORT);
        });
        // compType "1": the child's own school's competitions; "2": open competitions of other schools.
        SchoolServer.ENDPOINTS.put("competitions.php", (s, req, files) -> {
            JSONObject child = child(s, req);
            if (child == null) return SchoolServer.fail("This student is not with the school");
            boolean own = req.getString("compType").equals("1");
            JSONArray list = new JSONArray();
            for (JSONObject c : rows(s.filter("competitions", "compType", req.getString("compType")))) {
                if (c.getString("compSchoolId").equals(child.getString("schoolId")) == own) list.put(c);
            }
            return SchoolServer.ok("Competitions").put("competitions", list);
        });
        SchoolServer.ENDPOINTS.put("clubs.php", (s, req, files) -> {
            JSONObject child = child(s, req);
            if (child == null) return SchoolServer.fail("This student is not with the school");
            return SchoolServer.ok("Clubs").put("clubs", s.filter("clubs", "clubSchoolId", child.getString("schoolId")));
        });
        // The time table of the child's class and section.
        SchoolServer.ENDPOINTS.put("timetable.php", (s, req, files) -> {
            JSONObject child = child(s, req);
            if (child == null) return SchoolServer.fail("This student is not with the school");
            for (JSONObject t : rows(s.filter("timetables", "timetableSchoolId", child.getString("schoolId")))) {
                if (t.getString("timetableClass").equals(child.getString("childClass"))
                        && t.getString("timetableSection").equals(child.getString("childSection"))) {
                    return SchoolServer.ok("Time table").put("timetables", t);
                }
            }
            return SchoolServer.fail("The time table of class " + child.getString("childClass") + " " + child.getString("childSection") + " is not out yet");
        });
    }

    /** The child of the request, if it is the parent's child at that school. */
    private static JSONObject child(SchoolServer s, JSONObject req) throws Exception {
        JSONObject c = s.childOf(req);
        return c != null && c.getString("schoolId").equals(req.optString("schoolId")) ? c : null;
    }

    private static JSONObject[] rows(JSONArray a) {
        JSONObject[] out = new JSONObject[a.length()];
        for (int i = 0; i < out.length; i++) out[i] = a.optJSONObject(i);
        return out;
    }
}
