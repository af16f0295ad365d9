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
        // New notices per child of the parent since lastSyncTime, which is the notices table's length at the last sync.
        SchoolServer.ENDPOINTS.put("noticeCount.php", (s, req, files) -> {
            JSONArray children = s.filter("children", "parentId", req.optString("parentId")), out = new JSONArray();
            if (children.length() == 0) return SchoolServer.fail("No children for this parent");
            JSONArray t = s.table("notices");
            int from = req.optString("lastSyncTime").isEmpty() ? 0 : Integer.parseInt(req.getString("lastSyncTime"));
            for (int c = 0; c < children.length(); c++) {
                JSONObject child = children.getJSONObject(c), seen = s.find("noticeseen", "childId", child.getString("childId"));
                int[] count = new int[3];
                for (int i = from; i < t.length(); i++) {
                    JSONObject n = t.getJSONObject(i);
                    int type = Integer.parseInt(n.getString("noticeType"));
                    if (reaches(n, child) && (type != 1 || seen == null || i >= seen.getInt("upTo"))) count[type - 1]++;
                }
                JSONObject row = new JSONObject().put("childId", child.getString("childId")).put("general", "" + count[0])
                        .put("class", "" + count[1]).put("personal", "" + count[2]).put("total", "" + (count[0] + count[1] + count[2]));
                for (String k : new String[]{"photos", "clubs", "documnets", "extras", "calendar", "timetable", "competitionsIntra", "competitionsInter", "contact"}) {
                    row.put(k, "0");
                }
                out.put(row);
            }
            return SchoolServer.ok("Notice count").put("lastSyncTime", String.valueOf(t.length())).put("noticeCount", out);
        });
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
