/*
 * Holds a flat, mutable set of String values, each kept in a private field and reached only
 * through a matching public getter and setter pair. No method computes, combines or checks
 * anything: a setter stores the reference it is given and the getter hands that same reference
 * back, so the fields never depend on one another and calls may come in any order. Every field
 * starts as null and stays null until its setter runs, so a caller that reads a value before it is
 * filled sees null. The class implements Serializable, so an instance can be written and restored
 * by standard Java serialization, which covers each of these non-transient fields.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure: its name, its
 * fields and its non-private methods. Adding, removing or renaming a field or an accessor changes
 * that number, and a stream written under the old shape then fails to load with
 * InvalidClassException. Only the implicit no-argument constructor exists, so a new instance has
 * every field null.
 */
public class LangMenu implements Serializable {

    /**
     * No constructor or initializer fills any field, so this and every other getter return null
     * until the matching setter has run at least once.
     */
    private String global_please_select;

    /**
     * Reads a field that is declared much further down with the home_ group. Java resolves
     * instance fields across the whole class body, so a getter may come before its declaration,
     * and moving either one changes nothing at runtime.
     */
    public String getHome_notification_personal_title() {
        return home_notification_personal_title;
    }

    /**
     * Stores the argument exactly as given, including null or an empty string, with no trimming or
     * copying. String is immutable, so the caller and this object can share the reference without
     * either one seeing a later change.
     */
    public void setHome_notification_personal_title(String home_notification_personal_title) {
        this.home_notification_personal_title = home_notification_personal_title;
    }

    public String getGlobal_please_select() {
        return global_please_select;
    }

    /**
     * Overwrites any earlier value without keeping it. If the setter is called twice with "A" and
     * then "B", only "B" is left.
     */
    public void setGlobal_please_select(String global_please_select) {
        this.global_please_select = global_please_select;
    }

    /**
     * Two fields declared in one statement, both String. Their names start with a capital letter,
     * but they are ordinary instance fields like the others.
     */
    private String UpdateEmailId, Update;

    public String getUpdateEmailId() {
        return UpdateEmailId;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment reaches the field without a this. prefix. If the parameter were given the field's
     * exact name, this line would assign the parameter to itself and the field would stay null.
     */
    public void setUpdateEmailId(String updateEmailId) {
        UpdateEmailId = updateEmailId;
    }

    public String getUpdate() {
        return Update;
    }

    /**
     * The same case-difference pattern as setUpdateEmailId: Update is the field and update is the
     * parameter. Java identifiers are case-sensitive, so the two never collide.
     */
    public void setUpdate(String update) {
        Update = update;
    }

    /**
     * Unlike most fields here, this one is camelCase. Its getter and setter are get or set plus
     * the field name with its first letter capitalised, so a rename must change the field and both
     * accessors together for callers to keep compiling.
     */
    private String generalUploadTv;

    public String getGeneralUploadTv() {
        return generalUploadTv;
    }

    public void setGeneralUploadTv(String generalUploadTv) {
        this.generalUploadTv = generalUploadTv;
    }

    /**
     * equals and hashCode are inherited from Object. Two instances whose fields hold equal strings
     * therefore still compare unequal and hash differently, so a HashSet or HashMap holding
     * instances keys on object identity, not on these values.
     */
    private String attendance_noSubjectforthisclass;

    public String getAttendance_noSubjectforthisclass() {
        return attendance_noSubjectforthisclass;
    }

    public void setAttendance_noSubjectforthisclass(String attendance_noSubjectforthisclass) {
        this.attendance_noSubjectforthisclass = attendance_noSubjectforthisclass;
    }

    /**
     * club_about sits here, apart from the other club_ fields declared below. Field order affects
     * neither the accessors nor default serialization, which matches fields by name when reading
     * rather than by their position in the source.
     */
    private String club_about;

    public String getClub_about() {
        return club_about;
    }

    public void setClub_about(String club_about) {
        this.club_about = club_about;
    }

    /**
     * These are held as plain String like every other field. Because they are not transient, both
     * are written out with the rest whenever an instance is serialized.
     */
    private String admin_valid_user_name;
    private String admin_valid_password;

    public String getAdmin_valid_user_name() {
        return admin_valid_user_name;
    }

    public void setAdmin_valid_user_name(String admin_valid_user_name) {
        this.admin_valid_user_name = admin_valid_user_name;
    }

    public String getAdmin_valid_password() {
        return admin_valid_password;
    }

    public void setAdmin_valid_password(String admin_valid_password) {
        this.admin_valid_password = admin_valid_password;
    }

    /**
     * Five fields in one declaration, all private String. A comma list shares the type and
     * modifier, so splitting it into separate statements changes nothing at runtime.
     */
    private String reg_title, reg_valid_mob_num, reg_valid_parent_name, reg_valid_email, reg_privacy_policy;

    public String getReg_title() {
        return reg_title;
    }

    /**
     * Setters return void, so each value needs its own statement. Calls cannot be chained in the
     * form setA(x).setB(y).
     */
    public void setReg_title(String reg_title) {
        this.reg_title = reg_title;
    }

    public String getReg_valid_mob_num() {
        return reg_valid_mob_num;
    }

    public void setReg_valid_mob_num(String reg_valid_mob_num) {
        this.reg_valid_mob_num = reg_valid_mob_num;
    }

    public String getReg_valid_parent_name() {
        return reg_valid_parent_name;
    }

    public void setReg_valid_parent_name(String reg_valid_parent_name) {
        this.reg_valid_parent_name = reg_valid_parent_name;
    }

    public String getReg_valid_email() {
        return reg_valid_email;
    }

    public void setReg_valid_email(String reg_valid_email) {
        this.reg_valid_email = reg_valid_email;
    }

    public String getReg_privacy_policy() {
        return reg_privacy_policy;
    }

    public void setReg_privacy_policy(String reg_privacy_policy) {
        this.reg_privacy_policy = reg_privacy_policy;
    }

    /**
     * ver_resend_code is declared on its own, separate from the other ver_ fields further down.
     * Where it is declared has no effect on how it is stored or serialized.
     */
    private String ver_resend_code;

    public String getVer_resend_code() {
        return ver_resend_code;
    }

    public void setVer_resend_code(String ver_resend_code) {
        this.ver_resend_code = ver_resend_code;
    }

    /**
     * toString is not overridden either. Printing or logging an instance therefore shows the class
     * name and an identity hash, not any of these values; to see them a caller must go through the
     * getters one by one.
     */
    private String club_schedule, club_contact_det, club_venue, club_map;

    public String getClub_schedule() {
        return club_schedule;
    }

    public void setClub_schedule(String club_schedule) {
        this.club_schedule = club_schedule;
    }

    public String getClub_contact_det() {
        return club_contact_det;
    }

    public void setClub_contact_det(String club_contact_det) {
        this.club_contact_det = club_contact_det;
    }

    public String getClub_venue() {
        return club_venue;
    }

    public void setClub_venue(String club_venue) {
        this.club_venue = club_venue;
    }

    public String getClub_map() {
        return club_map;
    }

    public void setClub_map(String club_map) {
        this.club_map = club_map;
    }

    /**
     * These four reuse the suffixes of the club_ and comp_ groups (about, contact_det, venue,
     * map), but they are separate fields. Setting extras_venue leaves club_venue and comp_venue
     * untouched, so each group has to be filled on its own.
     */
    private String extras_about, extras_contact_det, extras_venue, extras_map;

    public String getExtras_about() {
        return extras_about;
    }

    public void setExtras_about(String extras_about) {
        this.extras_about = extras_about;
    }

    public String getExtras_contact_det() {
        return extras_contact_det;
    }

    public void setExtras_contact_det(String extras_contact_det) {
        this.extras_contact_det = extras_contact_det;
    }

    public String getExtras_venue() {
        return extras_venue;
    }

    public void setExtras_venue(String extras_venue) {
        this.extras_venue = extras_venue;
    }

    public String getExtras_map() {
        return extras_map;
    }

    public void setExtras_map(String extras_map) {
        this.extras_map = extras_map;
    }

    /**
     * Null handling is left to callers. Any getter here can return null; putting that result into
     * string concatenation yields the text "null", and calling a method on it throws
     * NullPointerException.
     */
    private String settings_select_language;

    public String getSettings_select_language() {
        return settings_select_language;
    }

    public void setSettings_select_language(String settings_select_language) {
        this.settings_select_language = settings_select_language;
    }

    /**
     * No field is volatile and no accessor is synchronized. A value set on one thread is only
     * guaranteed to be visible on another after some other happens-before edge, such as passing
     * the instance through a synchronized block or a concurrent collection.
     */
    private String global_update_child_details;

    public String getGlobal_update_child_details() {
        return global_update_child_details;
    }

    public void setGlobal_update_child_details(String global_update_child_details) {
        this.global_update_child_details = global_update_child_details;
    }

    /**
     * During deserialization the stored values are written straight into the fields. None of the
     * setters run and no constructor of this class executes, so any logic later added to a setter
     * would not apply to restored instances.
     */
    private String global_are_you_sure_logout;

    public String getGlobal_are_you_sure_logout() {
        return global_are_you_sure_logout;
    }

    public void setGlobal_are_you_sure_logout(String global_are_you_sure_logout) {
        this.global_are_you_sure_logout = global_are_you_sure_logout;
    }

    /**
     * Three independent titles. Nothing ties admin_home_general_title, admin_home_class_title and
     * admin_home_student_title together, and any subset of them may be set while the rest remain
     * null.
     */
    private String admin_home_general_title, admin_home_class_title, admin_home_student_title;

    public String getAdmin_home_general_title() {
        return admin_home_general_title;
    }

    public void setAdmin_home_general_title(String admin_home_general_title) {
        this.admin_home_general_title = admin_home_general_title;
    }

    public String getAdmin_home_class_title() {
        return admin_home_class_title;
    }

    public void setAdmin_home_class_title(String admin_home_class_title) {
        this.admin_home_class_title = admin_home_class_title;
    }

    public String getAdmin_home_student_title() {
        return admin_home_student_title;
    }

    public void setAdmin_home_student_title(String admin_home_student_title) {
        this.admin_home_student_title = admin_home_student_title;
    }

    /**
     * This group of three (valid, hint, send) is separate from the admin_classes_ and
     * admin_student_ groups below, which repeat similar suffixes in their own fields. Updating one
     * group never reaches the others.
     */
    private String admin_gen_valid_notification, admin_gen_hint_notification, admin_gen_send_notification;

    public String getAdmin_gen_valid_notification() {
        return admin_gen_valid_notification;
    }

    public void setAdmin_gen_valid_notification(String admin_gen_valid_notification) {
        this.admin_gen_valid_notification = admin_gen_valid_notification;
    }

    public String getAdmin_gen_hint_notification() {
        return admin_gen_hint_notification;
    }

    public void setAdmin_gen_hint_notification(String admin_gen_hint_notification) {
        this.admin_gen_hint_notification = admin_gen_hint_notification;
    }

    public String getAdmin_gen_send_notification() {
        return admin_gen_send_notification;
    }

    public void setAdmin_gen_send_notification(String admin_gen_send_notification) {
        this.admin_gen_send_notification = admin_gen_send_notification;
    }

    /**
     * Each of these five fields has its own getter and setter, and each accessor touches only its
     * own field. admin_classes_valid_section and admin_student_valid_section, for example, are
     * separate slots.
     */
    private String admin_classes_valid_section, admin_classes_valid_class, admin_classes_valid_notification, admin_classes_hint_notification, admin_classes_send_notification;

    public String getAdmin_classes_valid_section() {
        return admin_classes_valid_section;
    }

    public void setAdmin_classes_valid_section(String admin_classes_valid_section) {
        this.admin_classes_valid_section = admin_classes_valid_section;
    }

    public String getAdmin_classes_valid_class() {
        return admin_classes_valid_class;
    }

    public void setAdmin_classes_valid_class(String admin_classes_valid_class) {
        this.admin_classes_valid_class = admin_classes_valid_class;
    }

    public String getAdmin_classes_valid_notification() {
        return admin_classes_valid_notification;
    }

    public void setAdmin_classes_valid_notification(String admin_classes_valid_notification) {
        this.admin_classes_valid_notification = admin_classes_valid_notification;
    }

    public String getAdmin_classes_hint_notification() {
        return admin_classes_hint_notification;
    }

    public void setAdmin_classes_hint_notification(String admin_classes_hint_notification) {
        this.admin_classes_hint_notification = admin_classes_hint_notification;
    }

    public String getAdmin_classes_send_notification() {
        return admin_classes_send_notification;
    }

    public void setAdmin_classes_send_notification(String admin_classes_send_notification) {
        this.admin_classes_send_notification = admin_classes_send_notification;
    }

    /**
     * The widest declaration in the class, with twelve fields on one line. The accessors below
     * appear in the same order as the names listed here, which makes it straightforward to check
     * that every field has both a getter and a setter.
     */
    private String admin_student_section, admin_student_class, admin_student_valid_section, admin_student_valid_class, admin_student_valid_notification, admin_student_hint_notification, admin_student_send_notification, admin_student_next, admin_student_valid_one_student, admin_student_student_confirmation_title, admin_student_ok, admin_student_are_you_sure_send_notification;

    public String getAdmin_student_section() {
        return admin_student_section;
    }

    public void setAdmin_student_section(String admin_student_section) {
        this.admin_student_section = admin_student_section;
    }

    public String getAdmin_student_class() {
        return admin_student_class;
    }

    public void setAdmin_student_class(String admin_student_class) {
        this.admin_student_class = admin_student_class;
    }

    public String getAdmin_student_valid_section() {
        return admin_student_valid_section;
    }

    public void setAdmin_student_valid_section(String admin_student_valid_section) {
        this.admin_student_valid_section = admin_student_valid_section;
    }

    public String getAdmin_student_valid_class() {
        return admin_student_valid_class;
    }

    public void setAdmin_student_valid_class(String admin_student_valid_class) {
        this.admin_student_valid_class = admin_student_valid_class;
    }

    public String getAdmin_student_valid_notification() {
        return admin_student_valid_notification;
    }

    public void setAdmin_student_valid_notification(String admin_student_valid_notification) {
        this.admin_student_valid_notification = admin_student_valid_notification;
    }

    public String getAdmin_student_hint_notification() {
        return admin_student_hint_notification;
    }

    public void setAdmin_student_hint_notification(String admin_student_hint_notification) {
        this.admin_student_hint_notification = admin_student_hint_notification;
    }

    public String getAdmin_student_send_notification() {
        return admin_student_send_notification;
    }

    public void setAdmin_student_send_notification(String admin_student_send_notification) {
        this.admin_student_send_notification = admin_student_send_notification;
    }

    public String getAdmin_student_next() {
        return admin_student_next;
    }

    public void setAdmin_student_next(String admin_student_next) {
        this.admin_student_next = admin_student_next;
    }

    public String getAdmin_student_valid_one_student() {
        return admin_student_valid_one_student;
    }

    public void setAdmin_student_valid_one_student(String admin_student_valid_one_student) {
        this.admin_student_valid_one_student = admin_student_valid_one_student;
    }

    /**
     * The accessor carries the doubled student_student exactly as the field does. Throughout the
     * class, accessor names are get or set plus the field name with its first letter capitalised,
     * so searching for one spelling finds the other.
     */
    public String getAdmin_student_student_confirmation_title() {
        return admin_student_student_confirmation_title;
    }

    public void setAdmin_student_student_confirmation_title(String admin_student_student_confirmation_title) {
        this.admin_student_student_confirmation_title = admin_student_student_confirmation_title;
    }

    public String getAdmin_student_ok() {
        return admin_student_ok;
    }

    public void setAdmin_student_ok(String admin_student_ok) {
        this.admin_student_ok = admin_student_ok;
    }

    public String getAdmin_student_are_you_sure_send_notification() {
        return admin_student_are_you_sure_send_notification;
    }

    public void setAdmin_student_are_you_sure_send_notification(String admin_student_are_you_sure_send_notification) {
        this.admin_student_are_you_sure_send_notification = admin_student_are_you_sure_send_notification;
    }

    /**
     * Eight fields for the admin_attend_ group. They are independent of attendance_title and
     * attendance_noSubjectforthisclass elsewhere in the class, despite the similar prefix.
     */
    private String admin_attend_class, admin_attend_section, admin_attend_valid_class, admin_attend_valid_section, admin_attend_submit, admin_attend_absent_student, admin_attend_are_you_sure_submit, admin_attend_ok;

    public String getAdmin_attend_class() {
        return admin_attend_class;
    }

    public void setAdmin_attend_class(String admin_attend_class) {
        this.admin_attend_class = admin_attend_class;
    }

    public String getAdmin_attend_section() {
        return admin_attend_section;
    }

    public void setAdmin_attend_section(String admin_attend_section) {
        this.admin_attend_section = admin_attend_section;
    }

    public String getAdmin_attend_valid_class() {
        return admin_attend_valid_class;
    }

    public void setAdmin_attend_valid_class(String admin_attend_valid_class) {
        this.admin_attend_valid_class = admin_attend_valid_class;
    }

    public String getAdmin_attend_valid_section() {
        return admin_attend_valid_section;
    }

    public void setAdmin_attend_valid_section(String admin_attend_valid_section) {
        this.admin_attend_valid_section = admin_attend_valid_section;
    }

    public String getAdmin_attend_submit() {
        return admin_attend_submit;
    }

    public void setAdmin_attend_submit(String admin_attend_submit) {
        this.admin_attend_submit = admin_attend_submit;
    }

    public String getAdmin_attend_absent_student() {
        return admin_attend_absent_student;
    }

    public void setAdmin_attend_absent_student(String admin_attend_absent_student) {
        this.admin_attend_absent_student = admin_attend_absent_student;
    }

    public String getAdmin_attend_are_you_sure_submit() {
        return admin_attend_are_you_sure_submit;
    }

    public void setAdmin_attend_are_you_sure_submit(String admin_attend_are_you_sure_submit) {
        this.admin_attend_are_you_sure_submit = admin_attend_are_you_sure_submit;
    }

    public String getAdmin_attend_ok() {
        return admin_attend_ok;
    }

    public void setAdmin_attend_ok(String admin_attend_ok) {
        this.admin_attend_ok = admin_attend_ok;
    }

    /**
     * A single field with its own accessor pair. It holds whatever String was last set, with no
     * length limit beyond Java's own String capacity.
     */
    private String notification_body;

    public String getNotification_body() {
        return notification_body;
    }

    public void setNotification_body(String notification_body) {
        this.notification_body = notification_body;
    }

    /**
     * nav_home_switch is a different field from nav_home, which is declared further down. Setting
     * one leaves the other as it was.
     */
    private String nav_home_switch;

    public String getNav_home_switch() {
        return nav_home_switch;
    }

    public void setNav_home_switch(String nav_home_switch) {
        this.nav_home_switch = nav_home_switch;
    }

    /**
     * The numbered title and desc values are six separate fields rather than an array or a list,
     * so there is no index-based access. A caller asks for getWalk_title2 by name, and a fourth
     * entry would need new fields plus their accessor pairs.
     */
    private String walk_title1, walk_desc1, walk_title2, walk_desc2, walk_title3, walk_desc3, walk_skip, walk_done, walk_next;

    public String getWalk_title1() {
        return walk_title1;
    }

    public void setWalk_title1(String walk_title1) {
        this.walk_title1 = walk_title1;
    }

    public String getWalk_desc1() {
        return walk_desc1;
    }

    public void setWalk_desc1(String walk_desc1) {
        this.walk_desc1 = walk_desc1;
    }

    public String getWalk_title2() {
        return walk_title2;
    }

    public void setWalk_title2(String walk_title2) {
        this.walk_title2 = walk_title2;
    }

    public String getWalk_desc2() {
        return walk_desc2;
    }

    public void setWalk_desc2(String walk_desc2) {
        this.walk_desc2 = walk_desc2;
    }

    public String getWalk_title3() {
        return walk_title3;
    }

    public void setWalk_title3(String walk_title3) {
        this.walk_title3 = walk_title3;
    }

    public String getWalk_desc3() {
        return walk_desc3;
    }

    public void setWalk_desc3(String walk_desc3) {
        this.walk_desc3 = walk_desc3;
    }

    public String getWalk_skip() {
        return walk_skip;
    }

    public void setWalk_skip(String walk_skip) {
        this.walk_skip = walk_skip;
    }

    public String getWalk_done() {
        return walk_done;
    }

    public void setWalk_done(String walk_done) {
        this.walk_done = walk_done;
    }

    public String getWalk_next() {
        return walk_next;
    }

    public void setWalk_next(String walk_next) {
        this.walk_next = walk_next;
    }

    /**
     * This declaration mixes login_ and admin_ names in one statement; grouping in a declaration
     * has no runtime meaning. admin_login_user is a separate field from admin_valid_user_name,
     * which is declared earlier.
     */
    private String login_title, login_mob_num, login_faculty, login_new_at_dgdiary, login_click_register, login_valid_num, login_valid_email, admin_login_user, admin_login_pass, admin_title;


    public String getLogin_title() {
        return login_title;
    }

    public void setLogin_title(String login_title) {
        this.login_title = login_title;
    }

    public String getLogin_mob_num() {
        return login_mob_num;
    }

    public void setLogin_mob_num(String login_mob_num) {
        this.login_mob_num = login_mob_num;
    }

    public String getLogin_faculty() {
        return login_faculty;
    }

    public void setLogin_faculty(String login_faculty) {
        this.login_faculty = login_faculty;
    }

    public String getLogin_new_at_dgdiary() {
        return login_new_at_dgdiary;
    }

    public void setLogin_new_at_dgdiary(String login_new_at_dgdiary) {
        this.login_new_at_dgdiary = login_new_at_dgdiary;
    }

    public String getLogin_click_register() {
        return login_click_register;
    }

    public void setLogin_click_register(String login_click_register) {
        this.login_click_register = login_click_register;
    }

    public String getLogin_valid_num() {
        return login_valid_num;
    }

    public void setLogin_valid_num(String login_valid_num) {
        this.login_valid_num = login_valid_num;
    }

    public String getLogin_valid_email() {
        return login_valid_email;
    }

    public void setLogin_valid_email(String login_valid_email) {
        this.login_valid_email = login_valid_email;
    }

    public String getAdmin_login_user() {
        return admin_login_user;
    }

    public void setAdmin_login_user(String admin_login_user) {
        this.admin_login_user = admin_login_user;
    }

    public String getAdmin_login_pass() {
        return admin_login_pass;
    }

    public void setAdmin_login_pass(String admin_login_pass) {
        this.admin_login_pass = admin_login_pass;
    }

    public String getAdmin_title() {
        return admin_title;
    }

    public void setAdmin_title(String admin_title) {
        this.admin_title = admin_title;
    }

    /**
     * Two more login_ fields, declared after the main login_ list. login_valid_mob_num_email is
     * separate from both login_valid_num and login_valid_email, so filling one of those three
     * leaves the other two null.
     */
    private String login_valid_mob_num_email, login_button_title;

    public String getLogin_valid_mob_num_email() {
        return login_valid_mob_num_email;
    }

    public void setLogin_valid_mob_num_email(String login_valid_mob_num_email) {
        this.login_valid_mob_num_email = login_valid_mob_num_email;
    }

    public String getLogin_button_title() {
        return login_button_title;
    }

    public void setLogin_button_title(String login_button_title) {
        this.login_button_title = login_button_title;
    }

    /**
     * Ten fields spanning reg_ and ver_ names. Together with ver_resend_code above, the ver_
     * values live in two declarations, and a serialized instance carries all of them regardless of
     * which declaration they came from.
     */
    private String reg_parent_name, reg_email_id, reg_mob_num, reg_btn_title, ver_enter_otp, ver_continue, ver_screen_title, ver_hint_otp, ver_havenot_recieve, ver_we_just_sent;

    public String getReg_parent_name() {
        return reg_parent_name;
    }

    public void setReg_parent_name(String reg_parent_name) {
        this.reg_parent_name = reg_parent_name;
    }

    public String getReg_email_id() {
        return reg_email_id;
    }

    public void setReg_email_id(String reg_email_id) {
        this.reg_email_id = reg_email_id;
    }

    public String getReg_mob_num() {
        return reg_mob_num;
    }

    public void setReg_mob_num(String reg_mob_num) {
        this.reg_mob_num = reg_mob_num;
    }

    public String getReg_btn_title() {
        return reg_btn_title;
    }

    public void setReg_btn_title(String reg_btn_title) {
        this.reg_btn_title = reg_btn_title;
    }

    public String getVer_enter_otp() {
        return ver_enter_otp;
    }

    public void setVer_enter_otp(String ver_enter_otp) {
        this.ver_enter_otp = ver_enter_otp;
    }

    public String getVer_continue() {
        return ver_continue;
    }

    public void setVer_continue(String ver_continue) {
        this.ver_continue = ver_continue;
    }

    public String getVer_screen_title() {
        return ver_screen_title;
    }

    public void setVer_screen_title(String ver_screen_title) {
        this.ver_screen_title = ver_screen_title;
    }

    public String getVer_hint_otp() {
        return ver_hint_otp;
    }

    public void setVer_hint_otp(String ver_hint_otp) {
        this.ver_hint_otp = ver_hint_otp;
    }

    public String getVer_havenot_recieve() {
        return ver_havenot_recieve;
    }

    public void setVer_havenot_recieve(String ver_havenot_recieve) {
        this.ver_havenot_recieve = ver_havenot_recieve;
    }

    public String getVer_we_just_sent() {
        return ver_we_just_sent;
    }

    public void setVer_we_just_sent(String ver_we_just_sent) {
        this.ver_we_just_sent = ver_we_just_sent;
    }

    /**
     * Four nav_ fields, each with its own getter and setter. They are read and written
     * independently.
     */
    private String nav_home, nav_view_child, nav_settings, nav_logout;


    public String getNav_home() {
        return nav_home;
    }

    public void setNav_home(String nav_home) {
        this.nav_home = nav_home;
    }

    public String getNav_view_child() {
        return nav_view_child;
    }

    public void setNav_view_child(String nav_view_child) {
        this.nav_view_child = nav_view_child;
    }

    public String getNav_settings() {
        return nav_settings;
    }

    public void setNav_settings(String nav_settings) {
        this.nav_settings = nav_settings;
    }

    public String getNav_logout() {
        return nav_logout;
    }

    public void setNav_logout(String nav_logout) {
        this.nav_logout = nav_logout;
    }

    /**
     * The last field in this list, home_notification_personal_title, has its getter and setter at
     * the top of the class. It is the only field whose accessor pair appears before its
     * declaration rather than after it.
     */
    private String home_notificaton_title, home_calender_title, home_competitions_title, home_table_title, home_club_title, home_photos_title, home_document_title, home_extras_title, home_contacts_title, home_notification_personal_title;

    public String getHome_notificaton_title() {
        return home_notificaton_title;
    }

    public void setHome_notificaton_title(String home_notificaton_title) {
        this.home_notificaton_title = home_notificaton_title;
    }

    public String getHome_calender_title() {
        return home_calender_title;
    }

    public void setHome_calender_title(String home_calender_title) {
        this.home_calender_title = home_calender_title;
    }

    public String getHome_competitions_title() {
        return home_competitions_title;
    }

    public void setHome_competitions_title(String home_competitions_title) {
        this.home_competitions_title = home_competitions_title;
    }

    public String getHome_table_title() {
        return home_table_title;
    }

    public void setHome_table_title(String home_table_title) {
        this.home_table_title = home_table_title;
    }

    public String getHome_club_title() {
        return home_club_title;
    }

    public void setHome_club_title(String home_club_title) {
        this.home_club_title = home_club_title;
    }

    public String getHome_photos_title() {
        return home_photos_title;
    }

    public void setHome_photos_title(String home_photos_title) {
        this.home_photos_title = home_photos_title;
    }

    public String getHome_document_title() {
        return home_document_title;
    }

    public void setHome_document_title(String home_document_title) {
        this.home_document_title = home_document_title;
    }

    public String getHome_extras_title() {
        return home_extras_title;
    }

    public void setHome_extras_title(String home_extras_title) {
        this.home_extras_title = home_extras_title;
    }

    public String getHome_contacts_title() {
        return home_contacts_title;
    }

    public void setHome_contacts_title(String home_contacts_title) {
        this.home_contacts_title = home_contacts_title;
    }

    /**
     * The calender_ spelling is part of both the field names and the accessor names. Callers must
     * use getCalender_events_month and the related accessors exactly as written.
     */
    private String calender_events_month, calender_holidays_year, calender_no_holidays, calender_no_events;

    public String getCalender_events_month() {
        return calender_events_month;
    }

    public void setCalender_events_month(String calender_events_month) {
        this.calender_events_month = calender_events_month;
    }

    public String getCalender_holidays_year() {
        return calender_holidays_year;
    }

    public void setCalender_holidays_year(String calender_holidays_year) {
        this.calender_holidays_year = calender_holidays_year;
    }

    public String getCalender_no_holidays() {
        return calender_no_holidays;
    }

    public void setCalender_no_holidays(String calender_no_holidays) {
        this.calender_no_holidays = calender_no_holidays;
    }

    public String getCalender_no_events() {
        return calender_no_events;
    }

    public void setCalender_no_events(String calender_no_events) {
        this.calender_no_events = calender_no_events;
    }

    /**
     * Eight comp_ fields. comp_intra and comp_inter are two separate strings that sit side by
     * side, and neither is chosen over the other anywhere in this class.
     */
    private String comp_intra, comp_inter, comp_no_data, comp_about, comp_schedule, comp_contact_det, comp_venue, comp_map;

    public String getComp_intra() {
        return comp_intra;
    }

    public void setComp_intra(String comp_intra) {
        this.comp_intra = comp_intra;
    }

    public String getComp_inter() {
        return comp_inter;
    }

    public void setComp_inter(String comp_inter) {
        this.comp_inter = comp_inter;
    }

    public String getComp_no_data() {
        return comp_no_data;
    }

    public void setComp_no_data(String comp_no_data) {
        this.comp_no_data = comp_no_data;
    }

    public String getComp_about() {
        return comp_about;
    }

    public void setComp_about(String comp_about) {
        this.comp_about = comp_about;
    }

    public String getComp_schedule() {
        return comp_schedule;
    }

    public void setComp_schedule(String comp_schedule) {
        this.comp_schedule = comp_schedule;
    }

    public String getComp_contact_det() {
        return comp_contact_det;
    }

    public void setComp_contact_det(String comp_contact_det) {
        this.comp_contact_det = comp_contact_det;
    }

    public String getComp_venue() {
        return comp_venue;
    }

    public void setComp_venue(String comp_venue) {
        this.comp_venue = comp_venue;
    }

    public String getComp_map() {
        return comp_map;
    }

    public void setComp_map(String comp_map) {
        this.comp_map = comp_map;
    }

    /**
     * From here on, several groups pair a _title field with a _no_data field: time_table, club,
     * documents, extras and contacts. Each pair is two unrelated slots, and no code here selects
     * one over the other, so the choice of which to use lies with the caller.
     */
    private String time_table_title, time_table_no_data;

    public String getTime_table_title() {
        return time_table_title;
    }

    public void setTime_table_title(String time_table_title) {
        this.time_table_title = time_table_title;
    }

    public String getTime_table_no_data() {
        return time_table_no_data;
    }

    public void setTime_table_no_data(String time_table_no_data) {
        this.time_table_no_data = time_table_no_data;
    }

    private String club_title, club_no_data;

    public String getClub_title() {
        return club_title;
    }

    public void setClub_title(String club_title) {
        this.club_title = club_title;
    }

    public String getClub_no_data() {
        return club_no_data;
    }

    public void setClub_no_data(String club_no_data) {
        this.club_no_data = club_no_data;
    }

    /**
     * photos_title shares its declaration with download_comnpleted rather than with a _no_data
     * field. The accessors keep that same spelling, as in getDownload_comnpleted.
     */
    private String photos_title, download_comnpleted;

    public String getPhotos_title() {
        return photos_title;
    }

    public void setPhotos_title(String photos_title) {
        this.photos_title = photos_title;
    }

    public String getDownload_comnpleted() {
        return download_comnpleted;
    }

    public void setDownload_comnpleted(String download_comnpleted) {
        this.download_comnpleted = download_comnpleted;
    }

    private String documents_title, documents_no_data;

    public String getDocuments_title() {
        return documents_title;
    }

    public void setDocuments_title(String documents_title) {
        this.documents_title = documents_title;
    }

    public String getDocuments_no_data() {
        return documents_no_data;
    }

    public void setDocuments_no_data(String documents_no_data) {
        this.documents_no_data = documents_no_data;
    }

    private String extras_title, extras_no_data;

    public String getExtras_title() {
        return extras_title;
    }

    public void setExtras_title(String extras_title) {
        this.extras_title = extras_title;
    }

    public String getExtras_no_data() {
        return extras_no_data;
    }

    public void setExtras_no_data(String extras_no_data) {
        this.extras_no_data = extras_no_data;
    }

    private String contacts_title, contacts_no_data;

    public String getContacts_title() {
        return contacts_title;
    }

    public void setContacts_title(String contacts_title) {
        this.contacts_title = contacts_title;
    }

    public String getContacts_no_data() {
        return contacts_no_data;
    }

    public void setContacts_no_data(String contacts_no_data) {
        this.contacts_no_data = contacts_no_data;
    }

    /**
     * settings_notif_on and settings_notif_off are two separate strings, not a flag. The class
     * holds no boolean or other state saying which one applies, and both can be set at once.
     */
    private String settings_title, settings_notif_on, settings_notif_off, settings_help, settings_notification;

    public String getSettings_title() {
        return settings_title;
    }

    public void setSettings_title(String settings_title) {
        this.settings_title = settings_title;
    }

    public String getSettings_notif_on() {
        return settings_notif_on;
    }

    public void setSettings_notif_on(String settings_notif_on) {
        this.settings_notif_on = settings_notif_on;
    }

    public String getSettings_notif_off() {
        return settings_notif_off;
    }

    public void setSettings_notif_off(String settings_notif_off) {
        this.settings_notif_off = settings_notif_off;
    }

    public String getSettings_help() {
        return settings_help;
    }

    public void setSettings_help(String settings_help) {
        this.settings_help = settings_help;
    }

    public String getSettings_notification() {
        return settings_notification;
    }

    public void setSettings_notification(String settings_notification) {
        this.settings_notification = settings_notification;
    }

    /**
     * Six fields in one declaration. select_class is separate from the admin_ fields whose names
     * end in class, and it changes only through setSelect_class.
     */
    private String please_select_gen_clas, select_class, general_notification, class_notifications, sections_notification, send_notifications;

    public String getPlease_select_gen_clas() {
        return please_select_gen_clas;
    }

    public void setPlease_select_gen_clas(String please_select_gen_clas) {
        this.please_select_gen_clas = please_select_gen_clas;
    }

    public String getSelect_class() {
        return select_class;
    }

    public void setSelect_class(String select_class) {
        this.select_class = select_class;
    }

    public String getGeneral_notification() {
        return general_notification;
    }

    public void setGeneral_notification(String general_notification) {
        this.general_notification = general_notification;
    }

    public String getClass_notifications() {
        return class_notifications;
    }

    public void setClass_notifications(String class_notifications) {
        this.class_notifications = class_notifications;
    }

    public String getSections_notification() {
        return sections_notification;
    }

    public void setSections_notification(String sections_notification) {
        this.sections_notification = sections_notification;
    }

    public String getSend_notifications() {
        return send_notifications;
    }

    public void setSend_notifications(String send_notifications) {
        this.send_notifications = send_notifications;
    }

    /**
     * single_student_title is its own field. It is not derived from the admin_student_ fields and
     * does not change when they do.
     */
    private String single_student_title;

    public String getSingle_student_title() {
        return single_student_title;
    }

    public void setSingle_student_title(String single_student_title) {
        this.single_student_title = single_student_title;
    }

    private String attendance_title;

    public String getAttendance_title() {
        return attendance_title;
    }

    public void setAttendance_title(String attendance_title) {
        this.attendance_title = attendance_title;
    }

    /**
     * ok_global is separate from admin_student_ok and admin_attend_ok. Setting this field does not
     * fill either of those, and setting them does not fill this one.
     */
    private String ok_global;

    public String getOk_global() {
        return ok_global;
    }

    public void setOk_global(String ok_global) {
        this.ok_global = ok_global;
    }

    /**
     * cancel_global and sumbit_global share a declaration but are still stored and changed
     * independently.
     */
    private String cancel_global, sumbit_global;

    public String getCancel_global() {
        return cancel_global;
    }

    public void setCancel_global(String cancel_global) {
        this.cancel_global = cancel_global;
    }

    public String getSumbit_global() {
        return sumbit_global;
    }

    public void setSumbit_global(String sumbit_global) {
        this.sumbit_global = sumbit_global;
    }

    /**
     * notifications_sent and send_notifications are distinct fields with distinct accessors;
     * similar names do not make them aliases.
     */
    private String notifications_sent;

    public String getNotifications_sent() {
        return notifications_sent;
    }

    public void setNotifications_sent(String notifications_sent) {
        this.notifications_sent = notifications_sent;
    }

    /**
     * The last declaration in the class. login_email_id is separate from reg_email_id and from the
     * UpdateEmailId field, so a value needed in each of them must be set into each field.
     */
    private String login_email_id, login_as, for_send_notif;

    public String getLogin_email_id() {
        return login_email_id;
    }

    public void setLogin_email_id(String login_email_id) {
        this.login_email_id = login_email_id;
    }

    public String getLogin_as() {
        return login_as;
    }

    public void setLogin_as(String login_as) {
        this.login_as = login_as;
    }

    public String getFor_send_notif() {
        return for_send_notif;
    }

    /**
     * Like every setter in the class, this stores the value without checks and returns nothing.
     * There is no method that clears all fields at once, so resetting an instance means calling
     * each setter with null or creating a new instance.
     */
    public void setFor_send_notif(String for_send_notif) {
        this.for_send_notif = for_send_notif;
    }
}
