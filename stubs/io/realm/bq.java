// Stand-in: io.realm.bq is the Realm-generated proxy interface of app.view.chat.ChatMessage, app_view_chat_ChatMessageRealmProxyInterface, under its obfuscated name (a = realmGet$text, b() = realmGet$priority, b(Integer) = realmSet$priority, b(String) = realmSet$text).
package io.realm;

public interface bq {
    String a();

    Integer b();

    void b(Integer priority);

    void b(String text);
}
