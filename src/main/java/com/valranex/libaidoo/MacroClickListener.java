/*
 * Click handler for GamepadSpriteActivity's buttons. Index 0 and the default branch each build two
 * KeySprite macros for the fba2012 core. Each branch puts those macros, with a cmd extra, in an
 * Intent and hands it back as the activity's result.
 */
package com.valranex.libaidoo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenverex.libemucore.KeySprite;

// Returns two key macros to the calling activity and closes this one.
public final class MacroClickListener implements View.OnClickListener {
    /**
     * Only 0 is special-cased; any other index, including 1, takes the default branch.
     */
    public final int index;
    public final GamepadSpriteActivity owner;

    public MacroClickListener(GamepadSpriteActivity owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.owner;
        switch(this.index) {
            case 0: {
                int mode = GamepadSpriteActivity.DEFAULT_MODE;
                Intent intent = new Intent();
                // This branch stores cmd as the int 20, while the default branch stores the String
                // FAST_CAST, so a reader of the result must accept both types.
                intent.putExtra("cmd", 20);
                KeySprite sprite = new KeySprite();
                sprite.setCore("fba2012");
                sprite.setMacroId(313);
                // The second key's third argument is 1 here and 0 in the default branch; apart
                // from the cmd extra, this is the only difference between the two branches.
                sprite.addKeys(new KeySprite.Key(20L, 0, 4), new KeySprite.Key(19L, 0, 1),
                        new KeySprite.Key(97L, 0, 0));
                intent.putExtra("macro1", sprite);
                KeySprite sprite2 = new KeySprite();
                sprite2.setCore("fba2012");
                sprite2.setMacroId(314);
                sprite2.addKeys(new KeySprite.Key(6291553L, 0, 1));
                intent.putExtra("macro2", sprite2);
                // -1 is Activity.RESULT_OK; setResult comes before finish so that the caller
                // receives this intent.
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
            default: {
                int mode = GamepadSpriteActivity.DEFAULT_MODE;
                Intent intent = new Intent();
                intent.putExtra("cmd", "FAST_CAST");
                KeySprite sprite = new KeySprite();
                sprite.setCore("fba2012");
                sprite.setMacroId(313);
                sprite.addKeys(new KeySprite.Key(20L, 0, 4), new KeySprite.Key(19L, 0, 0),
                        new KeySprite.Key(97L, 0, 0));
                intent.putExtra("macro1", sprite);
                KeySprite sprite2 = new KeySprite();
                sprite2.setCore("fba2012");
                sprite2.setMacroId(314);
                sprite2.addKeys(new KeySprite.Key(6291553L, 0, 1));
                intent.putExtra("macro2", sprite2);
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
        }
    }
}
