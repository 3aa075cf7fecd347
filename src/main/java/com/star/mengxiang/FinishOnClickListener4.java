/*
 * Holds the AnswerResultHandler only to reach its activity field, which is read at click time, so
 * the activity finished is whatever that field holds then; the which argument is ignored.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

/* Finishes the activity of the owning handler. */

class FinishOnClickListener4 implements android.content.DialogInterface.OnClickListener {

  private final AnswerResultHandler owner;

  FinishOnClickListener4 (AnswerResultHandler owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) {
    owner.activity.finish();
  }

}
