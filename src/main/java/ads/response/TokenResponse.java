/*
 * Models a reply whose only payload is a single token string.
 */
package ads.response;

import db.JsonModel;
import json.JsonField;

public class TokenResponse extends JsonModel<TokenResponse.TokenData> {
    public static class TokenData {
        @JsonField("")
        public String token;
    }
}
