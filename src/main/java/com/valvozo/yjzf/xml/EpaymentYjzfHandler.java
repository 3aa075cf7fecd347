package com.valvozo.yjzf.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the yjpos request that YjzfCardSdkManager builds. Names are compared by qName,
 * so a parser that is not namespace-aware works too.
 */
public class EpaymentYjzfHandler extends DefaultHandler {

	public EpaymentYjzfData mEXMLData;
	private StringBuilder builder;

	public EpaymentYjzfHandler() {
		super();

		mEXMLData = new EpaymentYjzfData();
	}

	public void startDocument() throws SAXException {
		builder = new StringBuilder();
		super.startDocument();
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
		builder.setLength(0);
		super.startElement(namespaceURI, localName, qName, attributes);
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		super.endElement(namespaceURI, localName, qName);
		if (qName.equals("phone")) {
			mEXMLData.setPhone(builder.toString());
		} else if (qName.equals("orderid")) {
			mEXMLData.setOrderid(builder.toString());
		} else if (qName.equals("money")) {
			mEXMLData.setMoney(builder.toString());
		}
		builder.setLength(0);
	}
}
