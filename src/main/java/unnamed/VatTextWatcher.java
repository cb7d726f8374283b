package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * setCountryCode must be called before the first edit; with a null code afterTextChanged throws.
 */
public final class VatTextWatcher
  implements TextWatcher
{
  private boolean backspacePressed;
  private int cursorPosition;
  private Context context;
  private String countryCode;
  private EditText editText;
  private boolean spaceRemoved;
  private boolean updating;

  public VatTextWatcher(Context paramContext, EditText paramEditText)
  {
    this.context = paramContext;
    this.editText = paramEditText;
  }

  @Override
  public final synchronized void afterTextChanged(Editable paramEditable) {
    // The replace below fires this watcher again; the flag turns that nested call into a no-op.
    if (this.updating == true)
      return;
    this.updating = true;
    // A removed separator also removes the digit next to it
    if ((this.spaceRemoved == true) && (this.cursorPosition > 0))
      if (this.backspacePressed)
      {
        // Without this, formatInput would reinsert the deleted separator and the key press would
        // show no effect. Backspace removes the character before it, forward delete the one after.
        if (this.cursorPosition - 1 < paramEditable.length())
          paramEditable.delete(-1 + this.cursorPosition, this.cursorPosition);
      }
      else if (this.cursorPosition < paramEditable.length())
        paramEditable.delete(this.cursorPosition, 1 + this.cursorPosition);

    String str1 = VatNumberFormatter.getInstance(this.context).formatInput(paramEditable, this.countryCode);
    String str2 = this.countryCode.toUpperCase() + "-" + str1;
    str2 = VatNumberFormatter.getInstance(this.context).formatNumber(str2, false);
    // Replaced before the error is set: the field drops an error set before a change of its text.
    paramEditable.replace(0, paramEditable.length(), str1);
    if (!str2.equals(""))
      this.editText.setError(str2);
    else
      this.editText.setError(null);
    this.updating = false;
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (this.updating == true)
      return;
    int i = Selection.getSelectionStart(paramCharSequence);
    int j = Selection.getSelectionEnd(paramCharSequence);
    // Matches only a single deleted space with no selection; a cursor just after it means
    // backspace.
    if ((paramCharSequence.length() > 1) && (paramInt2 == 1) && (paramInt3 == 0) && (paramCharSequence.charAt(paramInt1) == ' ') && (i == j))
    {
      this.spaceRemoved = true;
      this.cursorPosition = paramInt1;
      if (i == paramInt1 + 1)
        this.backspacePressed = true;
      else
        this.backspacePressed = false;
    }
    else
    {
      this.spaceRemoved = false;
    }
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void setCountryCode(String paramString)
  {
    this.countryCode = paramString;
  }
}
