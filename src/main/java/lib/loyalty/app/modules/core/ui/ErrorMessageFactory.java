package lib.loyalty.app.modules.core.ui;

import android.content.Context;

import lib.loyalty.android.common.ui.util.ErrorMapper;

/**
 * The error texts of ErrorMapper, under the name the modules use.
 */
public class ErrorMessageFactory extends ErrorMapper {

    public ErrorMessageFactory(Context context) {
        super(context);
    }

    public String getMessage(Throwable error) {
        return map(error);
    }
}
