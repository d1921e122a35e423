// Stand-in for the MobileCore ad SDK's callback (an ad service, not rebuilt here).
package com.ironsource.mobilcore;

public interface CallbackResponse
{
	enum TYPE { AGREEMENT_AGREE, AGREEMENT_DECLINE }

	void onConfirmation(TYPE type);
}
