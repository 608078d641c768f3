// Stands in for the shop's API server (https://api.shop.example/api): one endpoint, form fields in, reply out.
package shopserver;

import java.util.Map;

/**
 * One API path of the shop server. The form holds every field the app sent (sign included), already
 * URL-decoded; the sign has been checked before the endpoint runs.
 */
interface Endpoint {

    Reply handle(Map<String, String> form);

    /**
     * An endpoint for a signed-in user: ShopServer.registerForUser finds the user by the "token" field
     * and answers Reply.noToken() itself when the token is missing or unknown.
     */
    interface ForUser {
        Reply handle(Account user, Map<String, String> form);
    }
}
