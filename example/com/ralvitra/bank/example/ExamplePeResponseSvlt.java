/*
 * Records a PostEcommerce order by handing its numeric id_ordine to ExampleShop under the gateway
 * label "POSTECOMMERCE".
 */
package com.ralvitra.bank.example;

import com.ralvitra.bank.poste.PeResp;
import com.ralvitra.bank.servlet.poste.GetPeResponseSvlt;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExamplePeResponseSvlt extends GetPeResponseSvlt {

	private static final long serialVersionUID = 1L;

	@Override
	protected void recordOrder(HttpServletRequest req, HttpServletResponse res, PeResp peResp) {
		// id_ordine is a primitive long, so an unset id is recorded as 0.
		ExampleShop.recordOrder(req, "POSTECOMMERCE", peResp.getId_ordine());
	}
}
