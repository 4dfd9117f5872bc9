package com.evdevan.whirlpoolrecipes;

import com.evdevan.whirlpoolrecipes.Activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

    @Test
    public void seedUserLogsIn() {
        login("seed@example.com", "secret123");
        assertEquals("1", prefs().getStringFromPreference("LOGIN_TYPE", ""));
    }
}
