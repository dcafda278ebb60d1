/*
 * Picks the chat button icon: the WhatsApp drawable when that integration is active, otherwise the
 * generic chat drawable. The integration state is checked on each call, so calling again reflects
 * any change to it.
 */
package com.belrito.base.view;

import android.content.Context;
import android.widget.ImageView;

import com.belrito.base.R;
import com.belrito.base.model.Integration;

public final class ShopneyChatButton {

    public static void setImageDrawableByType(Context context, ImageView imageView) {
        imageView.setImageDrawable(context.getDrawable(
                Integration.isIntegrationActive("whatsapp") ? R.drawable.chat_button_whatsapp : R.drawable.chat_button_chat));
    }
}
