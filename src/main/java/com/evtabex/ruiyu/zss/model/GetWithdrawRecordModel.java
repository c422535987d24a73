/*
 * Holds one page of withdrawal records: a total count, next and privious page references as
 * strings, and the page's Result rows. All fields are public and mutable. The getters and setters
 * store and return the same references without copying or checking them. Result is an inner,
 * non-static class, so creating one in code needs an enclosing instance, as in outer.new Result().
 */
package com.evtabex.ruiyu.zss.model;

import java.util.List;

public class GetWithdrawRecordModel {

    /**
     * count is stored separately and is not derived from the size of results, so the two can
     * differ.
     */
    public int count;
    /**
     * next and privious are kept exactly as given; with no default they stay null until set.
     */
    public String next;
    public String privious;
    /**
     * results starts as null, not as an empty list, until it is assigned.
     */
    public List<Result> results;

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public String getPrivious() {
        return privious;
    }

    public List<Result> getResults() {
        return results;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPrivious(String privious) {
        this.privious = privious;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    /**
     * One withdrawal row. Ids and amounts are ints, while created_at, updated_at and number stay
     * unparsed strings, so ordering rows by time needs parsing first.
     */
    public class Result {

        public String created_at;
        public int id;
        public int money_log_id;
        public int num;
        public String number;
        public String real_name;
        public String remarks;
        /**
         * status is a raw int; no constants here name its values.
         */
        public int status;
        public String updated_at;
        public int user;

        public String getCreated_at() {
            return created_at;
        }

        public int getId() {
            return id;
        }

        public int getMoney_log_id() {
            return money_log_id;
        }

        public int getNum() {
            return num;
        }

        public String getNumber() {
            return number;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getUser() {
            return user;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMoney_log_id(int money_log_id) {
            this.money_log_id = money_log_id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser(int user) {
            this.user = user;
        }
    }
}
