/*
 * Defines the fixed set of AAFResultCode constants that AAF exceptions carry, grouped by area,
 * with each group taking its own block of code numbers so the text alone shows the area. Every
 * code string in the class differs from every other, though nothing checks this, so a new code
 * should take the next unused number in its group's block.
 */
package com.ibm.rcp.aaf;

public class AAFResultCodes
{
   static final String __COPYRIGHT = "(c) Copyright IBM Corp. 2007"; //$NON-NLS-1$

   /**
    * Private so the class is never instantiated; it is used only through its static constants.
    */
   private AAFResultCodes()
   {
   }

   // generic codes
   public static final AAFResultCode AAF_SUCCESS = new AAFResultCode( "AAF-65000" );  //$NON-NLS-1$
   /**
    * Generic codes sit at 65000 for success and 65001 for failure, below every other block. Each
    * constant is a single shared instance created when the class loads, so comparing a result with
    * == against these fields matches, whereas a fresh AAFResultCode with the same text would not.
    */
   public static final AAFResultCode AAF_FAILURE = new AAFResultCode( "AAF-65001" );  //$NON-NLS-1$

   // general action codes
   public static final AAFResultCode AAF_GEN_BADPARAM = new AAFResultCode( "AAF-65050" ); //$NON-NLS-1$
   /**
    * General action codes run without gaps from 65050 to 65060; a new one here would take 65061,
    * still under the template block at 65100.
    */
   public static final AAFResultCode AAF_GEN_BADFILE = new AAFResultCode( "AAF-65051" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_GEN_ACCESS = new AAFResultCode( "AAF-65052" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_GEN_AUTH = new AAFResultCode( "AAF-65053" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_GEN_PORTALQUERY = new AAFResultCode( "AAF-65054" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_GEN_XMLACCESS = new AAFResultCode( "AAF-65055" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_GEN_BADACTION = new AAFResultCode( "AAF-65056" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_GEN_NOAPP = new AAFResultCode( "AAF-65057" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_GEN_BADURL = new AAFResultCode( "AAF-65058" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_GEN_DECODE = new AAFResultCode( "AAF-65059" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_GEN_VERSIONS = new AAFResultCode( "AAF-65060" ); //$NON-NLS-1$
   
   // template release mgt related codes
   public static final AAFResultCode AAF_TMPL_LOCK = new AAFResultCode( "AAF-65100" ); //$NON-NLS-1$
   /**
    * Template codes run from 65100 to 65113; each group starts at a multiple of 50 above 65000,
    * which leaves room to add codes without colliding with the next group.
    */
   public static final AAFResultCode AAF_TMPL_UNLOCK = new AAFResultCode( "AAF-65101" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_TMPL_ACCESS = new AAFResultCode( "AAF-65102" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_TMPL_CREATE = new AAFResultCode( "AAF-65103" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_TMPL_INST = new AAFResultCode( "AAF-65104" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_TMPL_NOTFOUND = new AAFResultCode( "AAF-65105" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_TMPL_EXISTS = new AAFResultCode( "AAF-65106" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_TMPL_DELETE = new AAFResultCode( "AAF-65107" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_TMPL_ERROR = new AAFResultCode( "AAF-65108" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_TMPL_CATEGORY = new AAFResultCode( "AAF-65109" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_TMPL_XML = new AAFResultCode( "AAF-65110" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_TMPL_BADFILE = new AAFResultCode( "AAF-65111" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_TMPL_LIFECYCLE = new AAFResultCode( "AAF-65112" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_TMPL_PRODUCT = new AAFResultCode( "AAF-65113" ); //$NON-NLS-1$
   
   // application template related codes
   public static final AAFResultCode AAF_APP_NOPAGE = new AAFResultCode( "AAF-65150" ); //$NON-NLS-1$
   /**
    * Application template codes run from 65150 to 65159, between the template block and the XML
    * block at 65200.
    */
   public static final AAFResultCode AAF_APP_LOCKING = new AAFResultCode( "AAF-65151" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_APP_ACCESS = new AAFResultCode( "AAF-65152" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_APP_NOTFOUND = new AAFResultCode( "AAF-65153" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_APP_CREATE = new AAFResultCode( "AAF-65154" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_APP_ERROR = new AAFResultCode( "AAF-65155" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_APP_DELETE = new AAFResultCode( "AAF-65156" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_APP_SERIALIZE = new AAFResultCode( "AAF-65157" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_APP_MEMBER = new AAFResultCode( "AAF-65158" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_APP_CATEGORY = new AAFResultCode( "AAF-65159" ); //$NON-NLS-1$
   
   // xml data access codes
   public static final AAFResultCode AAF_XML_BADRESROUCE = new AAFResultCode( "AAF-65200" ); //$NON-NLS-1$
   /**
    * XML data access codes run from 65200 to 65205; no constant here takes 65250 to 65299, since
    * the next group starts at 65300.
    */
   public static final AAFResultCode AAF_XML_TRANSFORM = new AAFResultCode( "AAF-65201" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_XML_IO = new AAFResultCode( "AAF-65202" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_XML_BADPORTLETID = new AAFResultCode( "AAF-65203" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_XML_INVALIDCLASS = new AAFResultCode( "AAF-65204" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_XML_SANITIZER = new AAFResultCode( "AAF-65205" ); //$NON-NLS-1$
   
   // NCG utility code
   public static final AAFResultCode AAF_NCG_General = new AAFResultCode( "AAF-65300" ); //$NON-NLS-1$
   /**
    * NCG utility codes run from 65300 to 65303 and are the highest codes defined, so a new group
    * would start above them.
    */
   public static final AAFResultCode AAF_NCG_FILE_NOT_FOUND = new AAFResultCode( "AAF-65301" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_NCG_PORTAL_CMD = new AAFResultCode( "AAF-65302" ); //$NON-NLS-1$
   public static final AAFResultCode AAF_NCG_BAD_PARAM = new AAFResultCode( "AAF-65303" ); //$NON-NLS-1$
}
