/*
 * Reaches the new nickname through body, then profile, then nickname. Each level is null until the
 * answer fills it, so a caller must check body and profile before the last getter.
 */
package com.lordazo.subway.network.vo;

/** The member's profile after a nickname change. */
public class CheckNicknameInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private Profile profile;

        public Profile getProfile() {
            return profile;
        }

        public static class Profile {
            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }
    }
}
