/* Stand-in school server: the media web services (photos, documents, extras, contacts; see SchoolServer). */
package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

class MediaEndpoints {

    static void register() {
        // The albums of the child's school, each with its photos and their thumbnails.
        SchoolServer.ENDPOINTS.put("photos.php", (s, req, files) -> {
            JSONObject child = s.childOf(req);
            if (child == null) return SchoolServer.fail("Invalid child");
            JSONArray albums = s.filter("albums", "schoolId", child.getString("schoolId"));
            if (albums.length() == 0) return SchoolServer.fail("No photos found");
            return SchoolServer.ok("Photos").put("photoMenu", albums);
        });
        // The documents sent to the child.
        SchoolServer.ENDPOINTS.put("document.php", (s, req, files) -> {
            JSONObject child = s.childOf(req);
            if (child == null) return SchoolServer.fail("Invalid child");
            JSONArray docs = s.filter("documents", "childId", child.getString("childId"));
            if (docs.length() == 0) return SchoolServer.fail("No documents found");
            return SchoolServer.ok("Documents").put("documents", docs);
        });
        // The extra-curricular activities of the child's school.
        SchoolServer.ENDPOINTS.put("extras.php", (s, req, files) -> {
            JSONObject child = s.childOf(req);
            if (child == null) return SchoolServer.fail("Invalid child");
            JSONArray extras = s.filter("extras", "extraSchoolId", child.getString("schoolId"));
            if (extras.length() == 0) return SchoolServer.fail("No extras found");
            return SchoolServer.ok("Extras").put("extraCurricularActivities", extras);
        });
        // The contacts of the child's school.
        SchoolServer.ENDPOINTS.put("contacts.php", (s, req, files) -> {
            JSONObject child = s.childOf(req);
            if (child == null) return SchoolServer.fail("Invalid child");
            JSONArray contacts = s.filter("contacts", "schoolId", child.getString("schoolId"));
            if (contacts.length() == 0) return SchoolServer.fail("No contacts found");
            return SchoolServer.ok("Contacts").put("contacts", contacts);
        });
    }
}
