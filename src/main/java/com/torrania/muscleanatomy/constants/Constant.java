/*
 * Holds app-wide constants as static fields; its one array gives the quiz lengths the user can
 * pick, in button order.
 */
package com.torrania.muscleanatomy.constants;

public class Constant {
    /**
     * The question counts that the quiz dialog offers, in the order of its radio buttons rb1..rb4.
     * None is above 60, the number of questions that HomeActivity draws from.
     */
    public static final int[] noOfQuesArray = {5, 10, 15, 20};
}
