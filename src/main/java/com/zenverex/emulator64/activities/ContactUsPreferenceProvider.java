/*
 * Looks up one TextPreference of the contact-us settings fragment per kind. Kinds 0 to 3 map to
 * email, QQ group, website and QQ customer keys, and every other kind maps to the WeChat key.
 * findPreference returns null when the key is absent, and the cast throws if the preference under
 * that key is not a TextPreference.
 */
package com.zenverex.emulator64.activities;

import com.zenverex.emulator64.view.prefs.TextPreference;

import kotlin.jvm.functions.Function0;

public final class ContactUsPreferenceProvider implements Function0<TextPreference> {
    public final int kind;
    public final ContactUsActivity.ContactUsFragment fragment;

    public ContactUsPreferenceProvider(ContactUsActivity.ContactUsFragment contactUsFragment, int kind) {
        this.kind = kind;
        this.fragment = contactUsFragment;
    }

    @Override
    public final TextPreference invoke() {
        int kind = this.kind;
        ContactUsActivity.ContactUsFragment contactUsFragment = this.fragment;
        switch (kind) {
            case 0:
                return (TextPreference) contactUsFragment.findPreference("key_email");
            case 1:
                return (TextPreference) contactUsFragment.findPreference("key_qq_group");
            case 2:
                return (TextPreference) contactUsFragment.findPreference("key_website");
            case 3:
                return (TextPreference) contactUsFragment.findPreference("key_qq_customer");
            default:
                return (TextPreference) contactUsFragment.findPreference("key_wechat_customer");
        }
    }
}
