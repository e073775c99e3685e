/*
 * Carries one score row as five strings with plain getters and setters. Nothing is parsed or
 * checked, so any value, such as "4/5", stays as text, and a field that was never set reads as
 * null.
 */
package com.torrania.muscleanatomy.constants;

/**
 * One saved quiz score, as AssessmentActivity reads it from the userscore table.
 */
public class ScoreModel {
    private String username;
    private String date;
    private String score;
    private String time;
    private String percent;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
