/*
 * Holds one record as nine plain strings: five act_ values plus creation time, description, object
 * id and update time, each with a getter and setter.
 */
package com.dorsalia.videomakerreverse;

public class AdValueFirebase {

        /**
         * Counters and flags are kept as strings, with no parsing or validation here.
         */
        private String act_Counter,act_Flag,act_Id,act_Init,act_Name;

        /**
         * Stay null when the five-argument constructor is used, until their setters are called.
         */
        private String createdAt,discription,objectId,
                updatedAt;



    /**
     * Sets only the five act_ fields; arguments are stored as given, null included.
     */
    public AdValueFirebase(String act_Counter, String act_Flag, String act_Id, String act_Init, String act_Name) {
            this.act_Counter = act_Counter;
            this.act_Flag = act_Flag;
            this.act_Id = act_Id;
            this.act_Init = act_Init;
            this.act_Name = act_Name;
        }

        /**
         * Sets all nine fields in the same order as their declarations.
         */
        public AdValueFirebase(String act_Counter, String act_Flag, String act_Id, String act_Init, String act_Name, String createdAt, String discription, String objectId, String updatedAt) {
            this.act_Counter = act_Counter;
            this.act_Flag = act_Flag;
            this.act_Id = act_Id;
            this.act_Init = act_Init;
            this.act_Name = act_Name;
            this.createdAt = createdAt;
            this.discription = discription;
            this.objectId = objectId;
            this.updatedAt = updatedAt;
        }

        public String getAct_Counter() {
            return act_Counter;
        }

        /**
         * Replaces the value with no check; null and empty strings are accepted.
         */
        public void setAct_Counter(String act_Counter) {
            this.act_Counter = act_Counter;
        }

        public String getAct_Flag() {
            return act_Flag;
        }

        public void setAct_Flag(String act_Flag) {
            this.act_Flag = act_Flag;
        }

        public String getAct_Id() {
            return act_Id;
        }

        public void setAct_Id(String act_Id) {
            this.act_Id = act_Id;
        }

        public String getAct_Init() {
            return act_Init;
        }

        public void setAct_Init(String act_Init) {
            this.act_Init = act_Init;
        }

        public String getAct_Name() {
            return act_Name;
        }

        public void setAct_Name(String act_Name) {
            this.act_Name = act_Name;
        }

        /**
         * Returns null for an object built with the short constructor unless setCreatedAt ran
         * since.
         */
        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getDiscription() {
            return discription;
        }

        public void setDiscription(String discription) {
            this.discription = discription;
        }

        /**
         * Null unless set by the nine-argument constructor or setObjectId.
         */
        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        /**
         * Null unless set by the nine-argument constructor or setUpdatedAt.
         */
        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
