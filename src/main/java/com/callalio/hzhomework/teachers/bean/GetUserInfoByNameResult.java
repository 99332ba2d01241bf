package com.callalio.hzhomework.teachers.bean;

/**
 * The account found for a user name (phone number).
 */
public class GetUserInfoByNameResult extends BaseBean<GetUserInfoByNameResult.DataEntity> {

    public static class DataEntity {
        private int UserId;
        /**
         * A field the response lacks stays 0.
         */
        private int ProfessionID;

        public int getUserId() {
            return UserId;
        }

        public int getProfessionID() {
            return ProfessionID;
        }
    }
}
