/*
 * Data holder for one page of a paged log list. count, next and previous are kept as strings, and
 * results holds the entries, each a Results object with plain getters and setters. Results is a
 * non-static inner class, so code that builds one directly needs an enclosing instance, as in
 * outer.new Results().
 */
package com.evtabex.ruiyu.zss.model;

import java.util.List;

public class CheckMoneyLogModel {


    /**
     * The total is a String, not a number, so it must be parsed before any arithmetic.
     */
    public String count;
    /**
     * next and previous are plain strings; this model neither builds nor validates them.
     */
    public String next;
    public String previous;
    public List<Results> results;

    public String getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }

    public List<Results> getResults() {
        return results;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public void setResults(List<Results> results) {
        this.results = results;
    }


   /**
    * Non-static, so each Results holds a hidden reference to the CheckMoneyLogModel that created
    * it.
    */
   public class  Results{

        public String created_at;
        public int expenditure_pattern;
        public String icon;
        public int id;
        public int income_pattern;
        public int num;
        /**
         * This amount is an int while both timestamps are Strings; the model does no parsing or
         * formatting.
         */
        public int surplus_mony;
        /**
         * This boolean is exposed through isType and setType, the JavaBean form for booleans,
         * rather than getType.
         */
        public boolean type;
        public String updated_at;
        public int user;

        public String getCreated_at() {
            return created_at;
        }

        public int getExpenditure_pattern() {
            return expenditure_pattern;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public int getIncome_pattern() {
            return income_pattern;
        }

        public int getNum() {
            return num;
        }

        public int getSurplus_mony() {
            return surplus_mony;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getUser() {
            return user;
        }

        public boolean isType() {
            return type;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setExpenditure_pattern(int expenditure_pattern) {
            this.expenditure_pattern = expenditure_pattern;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIncome_pattern(int income_pattern) {
            this.income_pattern = income_pattern;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setSurplus_mony(int surplus_mony) {
            this.surplus_mony = surplus_mony;
        }

        public void setType(boolean type) {
            this.type = type;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser(int user) {
            this.user = user;
        }
    }
}
