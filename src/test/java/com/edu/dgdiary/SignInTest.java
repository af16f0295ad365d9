package com.edu.dgdiary;

import com.edu.dgdiary.Activities.AdminScreens.Admin_Home;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SignInTest extends ServerTest {

    @Test
    public void parentSignsInByMobileWithTheCodeAndReachesHome() {
        HomeActivity home = signInParent("India", "9876543210");
        assertTrue(home.getIntent().hasExtra("student_id"));
    }

    @Test
    public void staffSignsInFromTheFacultyLink() {
        Admin_Home home = signInStaff("principal", "green123");
        assertEquals(Admin_Home.class, home.getClass());
    }
}
