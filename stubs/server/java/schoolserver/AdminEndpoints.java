/* Stand-in school server: the admin web services (see SchoolServer). Own tables: classes (teacherId: a teacher, role
 * "3", sees only her classes), students (besides the children table), parameters (attendance subjects of a class),
 * schoolsettings (SMS and RFID of a school), rfidcards (card status of a student: "1" in, "0" out), attendance. */
package schoolserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class AdminEndpoints {

    static void register() {
        // Placeholders first: the screens take position 0 for "nothing chosen".
        SchoolServer.ENDPOINTS.put("getClasses.php", (s, req, files) -> {
            JSONObject admin = s.find("admins", "id", req.optString("adminId"));
            if (admin == null) return SchoolServer.fail("Unknown staff member");
            JSONArray classes = new JSONArray().put(new JSONObject().put("class", "Select class").put("section", "").put("classId", ""));
            for (JSONObject c : classesOf(s, admin, req)) {
                classes.put(new JSONObject().put("class", c.get("class")).put("section", c.get("section")).put("classId", c.get("classId")));
            }
            return SchoolServer.ok("Classes").put("classes", classes);
        });
        // The home screen's two spinners: the staff member's classes and their sections, each name once.
        SchoolServer.ENDPOINTS.put("getClassSection.php", (s, req, files) -> {
            JSONObject admin = s.find("admins", "id", req.optString("adminId"));
            if (admin == null) return SchoolServer.fail("Unknown staff member");
            List<String> classes = new ArrayList<>(), sections = new ArrayList<>();
            for (JSONObject c : classesOf(s, admin, req)) {
                if (!classes.contains(c.getString("class"))) classes.add(c.getString("class"));
                if (!sections.contains(c.getString("section"))) sections.add(c.getString("section"));
            }
            return SchoolServer.ok("Classes").put("classes", new JSONArray(classes)).put("sections", new JSONArray(sections));
        });
        // The home screen's quick notice, in one text: to the school (no class and section) or to one of the sender's classes.
        SchoolServer.ENDPOINTS.put("sendNotification.php", (s, req, files) -> {
            JSONObject admin = s.find("admins", "id", req.optString("adminId"));
            if (admin == null) return SchoolServer.fail("Unknown staff member");
            String notice = req.optString("notice").trim(), cls = req.optString("class"), section = req.optString("section");
            if (notice.isEmpty()) return SchoolServer.fail("Please enter the notice");
            boolean school = cls.isEmpty() && section.isEmpty(), known = false;
            if (school && "3".equals(req.optString("role"))) return SchoolServer.fail("A teacher can send only class notices");
            for (JSONObject c : classesOf(s, admin, req)) known |= inClass(c, "class", "section", req);
            if (!school && !known) return SchoolServer.fail("Please Select Class and Section");
            // No language is chosen on this screen: the text is kept as English, which every parent is answered in otherwise.
            keepNotice(s, admin, school ? "1" : "2", cls, section, "", new JSONObject().put("en", notice), "");
            return SchoolServer.ok("Notification sent");
        });
        SchoolServer.ENDPOINTS.put("getAttendanceParameter.php", (s, req, files) -> {
            JSONObject admin = s.find("admins", "id", req.optString("adminId"));
            if (admin == null) return SchoolServer.fail("Unknown staff member");
            JSONArray out = new JSONArray();
            for (JSONObject p : rows(s, "parameters", admin.getString("schoolId"))) {
                if (inClass(p, "class", "section", req)) {
                    if (out.length() == 0) out.put(new JSONObject().put("parameterName", "Select Parameter").put("parameterId", "").put("parameterType", ""));
                    out.put(new JSONObject().put("parameterName", p.get("parameterName")).put("parameterId", p.get("parameterId")).put("parameterType", p.get("parameterType")));
                }
            }
            return SchoolServer.ok("Parameters").put("parameterArr", out);
        });
        SchoolServer.ENDPOINTS.put("studentList.php", (s, req, files) -> {
            JSONObject admin = s.find("admins", "id", req.optString("adminId"));
            if (admin == null) return SchoolServer.fail("Unknown staff member");
            List<JSONObject> list = students(s, admin.getString("schoolId"), req);
            if (list.isEmpty()) return SchoolServer.fail("Students have not been added to this class.");
            boolean submitted = submitted(s, admin.getString("schoolId"), req, today(), null);
            return SchoolServer.ok("Students").put("attendanceSubmitted", submitted ? "1" : "0").put("studentList", new JSONArray(list));
        });
        SchoolServer.ENDPOINTS.put("facultyRfidStatus.php", (s, req, files) -> {
            JSONObject set = s.find("schoolsettings", "schoolId", req.optString("schoolId"));
            if (set == null) return SchoolServer.fail("Unknown school").put("success", "false");
            return SchoolServer.ok("RFID").put("success", "true").put("rfidStatus", set.getString("rfidStatus"));
        });
        // The card status of each student, in the order of studentList.php.
        SchoolServer.ENDPOINTS.put("rfidStatus.php", (s, req, files) -> {
            JSONObject set = s.find("schoolsettings", "schoolId", req.optString("schoolId"));
            if (set == null || !"true".equals(set.getString("rfidStatus"))) return new JSONObject().put("success", "false").put("msg", "No RFID in this school");
            JSONArray data = new JSONArray();
            for (JSONObject st : students(s, set.getString("schoolId"), req)) {
                JSONObject card = s.find("rfidcards", "studentId", st.getString("studentId"));
                data.put(new JSONObject().put("student_id", st.get("studentId")).put("status", card == null ? "0" : card.getString("status")));
            }
            return new JSONObject().put("success", "true").put("msg", "RFID status").put("rfidStatus", "true").put("data", data);
        });
        SchoolServer.ENDPOINTS.put("attendance.php", (s, req, files) -> {
            JSONObject admin = s.find("admins", "id", req.optString("adminId"));
            if (admin == null) return SchoolServer.fail("Unknown staff member");
            String school = admin.getString("schoolId");
            if (students(s, school, req).isEmpty()) return SchoolServer.fail("Students have not been added to this class.");
            if (submitted(s, school, req, req.optString("date"), req.optString("parameterId"))) {
                return SchoolServer.fail("Attendance already submitted for this date");
            }
            JSONArray absent = new JSONArray(), late = new JSONArray();
            JSONArray a = req.optJSONArray("studentArr"), t = req.optJSONArray("tardyArray");
            for (int i = 0; a != null && i < a.length(); i++) absent.put(a.getJSONObject(i).getString("studentId"));
            for (int i = 0; t != null && i < t.length(); i++) late.put(t.getJSONObject(i).getString("studentId_tardy"));
            s.table("attendance").put(new JSONObject().put("schoolId", school).put("class", req.getString("class"))
                    .put("section", req.getString("section")).put("date", req.optString("date"))
                    .put("parameterId", req.optString("parameterId")).put("adminId", admin.getString("id"))
                    .put("absent", absent).put("late", late));
            return SchoolServer.ok("Attendance submitted: " + absent.length() + " absent, " + late.length() + " late");
        });
        SchoolServer.ENDPOINTS.put("smsApiStatus.php", (s, req, files) -> {
            JSONObject set = s.find("schoolsettings", "schoolId", req.optString("schoolId"));
            if (set == null) return new JSONObject().put("success", "false").put("msg", "Unknown school");
            return new JSONObject().put("success", "true").put("msg", "success").put("data", new JSONObject()
                    .put("countryCode", set.getString("countryCode")).put("smsApiStatus", set.getString("smsApiStatus")));
        });
        // A notice in one or more languages goes into the notices table (see NoticeEndpoints) for the parents.
        SchoolServer.ENDPOINTS.put("multilangNotice.php", (s, req, files) -> {
            JSONObject admin = s.find("admins", "id", req.optString("adminId"));
            if (admin == null) return SchoolServer.fail("Unknown staff member");
            String type = req.optString("noticeType"), school = admin.getString("schoolId");
            JSONObject texts = new JSONObject();
            JSONArray langs = req.optJSONArray("noticeArr");
            for (int i = 0; langs != null && i < langs.length(); i++) {
                JSONObject l = langs.getJSONObject(i);
                if (!l.getString("notice").trim().isEmpty()) texts.put(l.getString("noticeLang"), l.getString("notice"));
            }
            if (texts.length() == 0) return SchoolServer.fail("Please enter the notice");
            List<String> childIds = new ArrayList<>();
            JSONArray ids = req.optJSONArray("studentArr");
            if ("3".equals(type)) {
                for (int i = 0; ids != null && i < ids.length(); i++) childIds.add(ids.getJSONObject(i).getString("studentId"));
                if (childIds.isEmpty()) return SchoolServer.fail("Please select alteast one student");
            } else if ("2".equals(type)) {
                boolean known = false;
                for (JSONObject c : rows(s, "classes", school)) known |= inClass(c, "class", "section", req);
                if (!known) return SchoolServer.fail("Please Select Class and Section");
                childIds.add("");
            } else {
                childIds.add("");
            }
            File attachment = files.get("attachment");
            for (String childId : childIds) {
                keepNotice(s, admin, type, "2".equals(type) ? req.getString("class") : "", "2".equals(type) ? req.getString("section") : "",
                        childId, texts, attachment == null ? "" : s.url(attachment));
            }
            return SchoolServer.ok("Notification sent");
        });
    }

    /** Appends a notice from the staff member to the notices table, as NoticeEndpoints describes it, dated now (UTC). */
    private static void keepNotice(SchoolServer s, JSONObject admin, String type, String cls, String section, String childId,
                                   JSONObject texts, String attachment) throws JSONException {
        Date now = new Date();
        JSONArray notices = s.table("notices");
        notices.put(new JSONObject().put("noticeId", String.valueOf(notices.length() + 1)).put("noticeType", type)
                .put("schoolId", admin.getString("schoolId")).put("childClass", cls).put("childSection", section)
                .put("childId", childId).put("notices", texts)
                .put("noticeDate", utc("dd MMM, yyyy", now)).put("noticeTime", utc("hh:mm a", now))
                .put("noticeAttachment", attachment).put("noticeSenderName", admin.getString("adminName")));
    }

    /** The classes of the staff member's school; a teacher (role "3") has only hers. */
    private static List<JSONObject> classesOf(SchoolServer s, JSONObject admin, JSONObject req) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : rows(s, "classes", admin.getString("schoolId"))) {
            if (!"3".equals(req.optString("role")) || c.getString("teacherId").equals(admin.getString("id"))) out.add(c);
        }
        return out;
    }

    private static List<JSONObject> rows(SchoolServer s, String table, String school) {
        JSONArray t = s.filter(table, "schoolId", school);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < t.length(); i++) out.add(t.optJSONObject(i));
        return out;
    }

    private static boolean inClass(JSONObject row, String classKey, String sectionKey, JSONObject req) throws JSONException {
        return row.getString(classKey).equals(req.optString("class")) && row.getString(sectionKey).equals(req.optString("section"));
    }

    /** The students of a class of the school: its children (children table) and the students table, sorted by name. */
    private static List<JSONObject> students(SchoolServer s, String school, JSONObject req) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : rows(s, "children", school)) {
            if (inClass(c, "childClass", "childSection", req)) {
                out.add(new JSONObject().put("studentId", c.get("childId")).put("studentName", c.get("childName") + " " + c.get("childLastName")));
            }
        }
        for (JSONObject st : rows(s, "students", school)) {
            if (inClass(st, "class", "section", req)) out.add(new JSONObject().put("studentId", st.get("studentId")).put("studentName", st.get("studentName")));
        }
        out.sort((a, b) -> a.optString("studentName").compareToIgnoreCase(b.optString("studentName")));
        return out;
    }

    /** Whether the class's attendance is in for the date (and parameter, when given). */
    private static boolean submitted(SchoolServer s, String school, JSONObject req, String date, String parameterId) throws JSONException {
        for (JSONObject a : rows(s, "attendance", school)) {
            if (inClass(a, "class", "section", req) && a.getString("date").equals(date)
                    && (parameterId == null || a.getString("parameterId").equals(parameterId))) return true;
        }
        return false;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    private static String utc(String pattern, Date date) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }
}
