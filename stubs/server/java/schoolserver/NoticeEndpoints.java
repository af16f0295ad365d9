/* Stand-in school server: the notice web services (see SchoolServer).
 * Table "notices" (data/notices.json), one row a notice, every value a string except "notices":
 *   {"noticeId": "7" (numeric; new rows: String.valueOf(s.table("notices").length() + 1)),
 *    "noticeType": "1" school | "2" class | "3" personal, "schoolId": "1",
 *    "childClass": "5", "childSection": "A" (type 2 only, else ""), "childId": "1001" (type 3 only, else ""; one row a child),
 *    "notices": {"en": "text", "fr": "texte"} (language code -> text; answered in deviceLang, else "en", else any),
 *    "noticeDate": "05 Mar, 2018", "noticeTime": "10:30 AM" (UTC, SimpleDateFormat "dd MMM, yyyy" / "hh:mm a", Locale.ENGLISH),
 *    "noticeAttachment": "{base}files/x.png" or "" (s.url(file) for an upload), "noticeSenderName": "Suresh Raman"}
 * Type 1 reaches every child of schoolId, type 2 the children of schoolId with that childClass and childSection
 * (as in children.json), type 3 the child childId. New notices are appended (put) to s.table("notices"); the table only grows.
 */
package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.function.Predicate;

class NoticeEndpoints {

    static final String[] KEYS = {"schoolNotifications", "classNotifications", "personalNotifications"};

    static void register() {
        // The notices of one type that reach the parent's child, newest first, in the device's language.
        SchoolServer.ENDPOINTS.put("noticesNew.php", (s, req, files) -> {
            JSONObject child = s.childOf(req);
            int type = "123".indexOf(req.optString("noticeType", "-")) + 1;
            if (child == null || type == 0) {
                return SchoolServer.fail("No notices for this child");
            }
            JSONArray t = s.table("notices"), out = new JSONArray();
            for (int i = t.length() - 1; i >= 0; i--) {
                JSONObject n = t.getJSONObject(i);
                if (!n.getString("noticeType").equals(String.valueOf(type)) || !reaches(n, child)) continue;
                JSONObject texts = n.getJSONObject("notices");
                String lang = texts.has(req.optString("deviceLang")) ? req.optString("deviceLang") : texts.has("en") ? "en" : texts.keys().next();
                out.put(new JSONObject(n.toString()).put("notices", texts.getString(lang)));
            }
            return SchoolServer.ok(out.length() > 0 ? "Notices found" : "No notices").put(KEYS[type - 1], out);
        });
        // The School tab reports that the child has seen its school notices: they are no longer counted as new.
        SchoolServer.ENDPOINTS.put("pushwosh_notification.php", (s, req, files) -> {
            String childId = req.optString("student_id");
            if (s.find("children", "childId", childId) == null) return SchoolServer.fail("No such student");
            JSONObject seen = s.find("noticeseen", "childId", childId);
            if (seen == null) s.table("noticeseen").put(seen = new JSONObject().put("childId", childId));
            seen.put("upTo", s.table("notices").length());
            return SchoolServer.ok("Notification status updated");
        });
        // New notices per child of the parent since lastSyncTime, and what else was added for the child (the badges of
        // Home's tiles). lastSyncTime holds the lengths of the SYNCED tables at the last sync ("" before the first: all is new).
        SchoolServer.ENDPOINTS.put("noticeCount.php", (s, req, files) -> {
            JSONArray children = s.filter("children", "parentId", req.optString("parentId")), out = new JSONArray();
            if (children.length() == 0) return SchoolServer.fail("No children for this parent");
            String[] mark = req.optString("lastSyncTime").split(",");
            int[] from = new int[SYNCED.length];
            StringBuilder now = new StringBuilder();
            for (int k = 0; k < SYNCED.length; k++) {
                from[k] = k < mark.length && !mark[k].isEmpty() ? Integer.parseInt(mark[k]) : 0;
                now.append(k > 0 ? "," : "").append(s.table(SYNCED[k]).length());
            }
            JSONArray t = s.table("notices");
            for (int c = 0; c < children.length(); c++) {
                JSONObject child = children.getJSONObject(c), seen = s.find("noticeseen", "childId", child.getString("childId"));
                int[] count = new int[3];
                for (int i = from[0]; i < t.length(); i++) {
                    JSONObject n = t.getJSONObject(i);
                    int type = Integer.parseInt(n.getString("noticeType"));
                    if (reaches(n, child) && (type != 1 || seen == null || i >= seen.getInt("upTo"))) count[type - 1]++;
                }
                JSONObject row = new JSONObject().put("childId", child.getString("childId")).put("general", "" + count[0])
                        .put("class", "" + count[1]).put("personal", "" + count[2]).put("total", "" + (count[0] + count[1] + count[2]));
                String school = child.getString("schoolId");
                row.put("photos", added(s, from, "albums", r -> school.equals(r.optString("schoolId"))))
                        .put("clubs", added(s, from, "clubs", r -> school.equals(r.optString("clubSchoolId"))))
                        .put("documnets", added(s, from, "documents", r -> child.optString("childId").equals(r.optString("childId"))))
                        .put("extras", added(s, from, "extras", r -> school.equals(r.optString("extraSchoolId"))))
                        .put("calendar", added(s, from, "events", r -> school.equals(r.optString("schoolId"))))
                        .put("timetable", added(s, from, "timetables", r -> school.equals(r.optString("timetableSchoolId"))
                                && child.optString("childClass").equals(r.optString("timetableClass"))
                                && child.optString("childSection").equals(r.optString("timetableSection"))))
                        // as competitions.php lists them: compType "1" of the child's school, "2" of other schools
                        .put("competitionsIntra", added(s, from, "competitions", r -> r.optString("compType").equals("1") && school.equals(r.optString("compSchoolId"))))
                        .put("competitionsInter", added(s, from, "competitions", r -> r.optString("compType").equals("2") && !school.equals(r.optString("compSchoolId"))))
                        .put("contact", added(s, from, "contacts", r -> school.equals(r.optString("schoolId"))));
                out.put(row);
            }
            return SchoolServer.ok("Notice count").put("lastSyncTime", now.toString()).put("noticeCount", out);
        });
    }

    /** The tables whose new rows noticeCount.php looks for, in the order of their lengths in lastSyncTime. */
    static final String[] SYNCED = {"notices", "albums", "clubs", "documents", "extras", "events", "timetables", "competitions", "contacts"};

    /** "1" where a row that matches was added to the table since the last sync (from: the SYNCED tables' lengths then), else "0": the app reads a mark, not a count. */
    private static String added(SchoolServer s, int[] from, String table, Predicate<JSONObject> match) {
        JSONArray t = s.table(table);
        for (int i = from[Arrays.asList(SYNCED).indexOf(table)]; i < t.length(); i++) {
            if (match.test(t.optJSONObject(i))) return "1";
        }
        return "0";
    }

    static boolean reaches(JSONObject n, JSONObject child) throws Exception {
        switch (n.getString("noticeType")) {
            case "1": return n.getString("schoolId").equals(child.getString("schoolId"));
            case "2": return n.getString("schoolId").equals(child.getString("schoolId"))
                    && n.getString("childClass").equals(child.getString("childClass")) && n.getString("childSection").equals(child.getString("childSection"));
            default: return n.getString("childId").equals(child.getString("childId"));
        }
    }
}
