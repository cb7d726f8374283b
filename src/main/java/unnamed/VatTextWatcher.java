/*
 * Keeps an EditText holding a VAT number grouped by its country's pattern and shows a bad length
 * as the field error. beforeTextChanged notes a single deleted space and from which side.
 * afterTextChanged also deletes the neighbouring character, reformats the text and sets or clears
 * the error. setCountryCode must be called before the first edit.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public final class VatTextWatcher
  implements TextWatcher
{
  private boolean backspacePressed;
  private int cursorPosition;
  private Context context;
  private String countryCode;
  private EditText editText;
  private boolean spaceRemoved;
  /**
   * Set while afterTextChanged edits the text, so the callbacks those edits trigger return at once
   * instead of recursing.
   */
  private boolean updating;

  public VatTextWatcher(Context context, EditText editText)
  {
    this.context = context;
    this.editText = editText;
  }

  @Override
  public final synchronized void afterTextChanged(Editable editable) {
    if (this.updating == true)
      return;
    this.updating = true;
    // A removed separator also removes the digit next to it
    if ((this.spaceRemoved == true) && (this.cursorPosition > 0))
      if (this.backspacePressed)
      {
        // Example: "123 456" with the cursor after the space and backspace pressed gives start 3.
        // The text becomes "123456", and removing 2..3 leaves "12456".
        if (this.cursorPosition - 1 < editable.length())
          editable.delete(-1 + this.cursorPosition, this.cursorPosition);
      }
      else if (this.cursorPosition < editable.length())
        editable.delete(this.cursorPosition, 1 + this.cursorPosition);

    String formatted = VatNumberFormatter.getInstance(this.context).formatInput(editable, this.countryCode);
    // The country code and "-" rebuild the prefix that formatNumber strips with substring(0, 2)
    // and substring(3). exact false accepts a number still being typed.
    String error = VatNumberFormatter.getInstance(this.context).formatNumber(this.countryCode.toUpperCase() + "-" + formatted, false);
    // Replaced before the error is set: the field drops an error set before a change of its text.
    editable.replace(0, editable.length(), formatted);
    if (!error.equals(""))
      this.editText.setError(error);
    else
      this.editText.setError(null);
    this.updating = false;
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    if (this.updating == true)
      return;
    int selectionStart = Selection.getSelectionStart(text);
    int selectionEnd = Selection.getSelectionEnd(text);
    if ((text.length() > 1) && (count == 1) && (after == 0) && (text.charAt(start) == ' ') && (selectionStart == selectionEnd))
    {
      this.spaceRemoved = true;
      this.cursorPosition = start;
      if (selectionStart == start + 1)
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
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }

  public final void setCountryCode(String countryCode)
  {
    this.countryCode = countryCode;
  }
}
