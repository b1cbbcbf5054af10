package com.sollevex.admob;

/** A module of the app that the time table screen names in a field only. */
public class search_form {
}
