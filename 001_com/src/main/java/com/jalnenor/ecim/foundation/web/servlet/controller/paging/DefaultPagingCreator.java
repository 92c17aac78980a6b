/*
 * Writes the HTML and JavaScript for a paging widget into a JspWriter. It reads the current state
 * from the request's PagingContext, labels from its Tags and validation state from its FormDC.
 * Four writers each render one part: the quick search box, the A–Z index bar, the page-number bar
 * and the lines-per-page selector. writeCompletePagingHTML lays these out in a table and calls
 * whichever parts its flags enable. Submitting buttons, Enter in the search box and the page-size
 * select each first run POST_PROCESS. They then store an event code such as pg_Page_3 or
 * pg_Char_next in the form field named by the controller's requesting-page event parameter, and
 * submit the first form. Every method wraps failures in PagingException.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.paging;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;

import javax.servlet.jsp.JspWriter;

/**
 * Utility class for producing a paging widget. This component takes page aspects from the current PagingContext.
 *
 * Furthermore, this creator is designed for easy customization. To do this, extend this class and override
 * the individual creator methods for the various page segments. Before the form is submitted, the generated
 * HTML calls the Javascript function DoPagePostProcess if the page defines it.
 *
 * Don't forget to bind your PagingCreator to the controller using the PagingCreatorClass configuration
 * parameter!
 */
public class DefaultPagingCreator extends AbstractPagingCreator
{
    // This is the value of the custom Javascript block called before the post happens.
    private static final String POST_PROCESS = "if (window.DoPagePostProcess) { DoPagePostProcess(); }";

    /**
     * @see PagingCreator#writeQuickSearchHTML(RequestContext, JspWriter)
     */
    public void writeQuickSearchHTML( RequestContext requestContext, JspWriter writer )
        throws PagingException
    {
        try
        {

            // All inputs come from the request context on each call; the class keeps no fields
            // apart from the POST_PROCESS constant.
            PagingContext pc = requestContext.getPagingContext();
            Tags tg = requestContext.getTags();
            FormDC fields = requestContext.getFormDC();

            // Compute the paging class.
            String buttonClass = ( fields.isUnvalidated( "pgQuicksearch" ) ) ? "paging_text_input_error" : "paging_text_input_ok";
            // Controls whether the truncation checkbox is rendered with CHECKED, mirroring the
            // context's current setting.
            boolean leftTruncated = pc.isCLeftTruncate();

            // Write Quick Search JavaScript
            writer.println( "<SCRIPT LANGUAGE=\"JavaScript\">" );
            // The function takes the key code from e.which when the event supplies it, and
            // otherwise from the global event.keyCode. On Enter (13) it runs POST_PROCESS, stores
            // pg_Quicksearch, submits and returns false to cancel the keypress. Any other key
            // returns true and is typed normally.
            writer.println( "function quickSearchSubmit(e)" );
            writer.println( "{" );
            writer.println( "\tif(e && e.which)" );
            writer.println( "\t{" );
            writer.println( "\t\t characterCode = e.which;" );
            writer.println( "\t}" );
            writer.println( "\telse" );
            writer.println( "\t{" );
            writer.println( "\t\t characterCode = event.keyCode;" );
            writer.println( "\t}" );
            writer.println( "\tif (characterCode == 13)" );
            writer.println( "\t{" );
            writer.println( "\t\t" + POST_PROCESS );
            // The field name comes from the controller context, so the script writes into
            // whichever field the controller reads page events from.
            writer.println( "\t\tdocument.forms[0]." + requestContext.getControllerContext().getRequestingPageEventParameterName() + ".value=\'"
                    + "pg_Quicksearch" + "';" );
            writer.println( "\t\tdocument.forms[0].submit();" );
            writer.println( "\t\treturn false;" );
            writer.println( "\t}" );
            writer.println( "\telse" );
            writer.println( "\t{" );
            writer.println( "\t\treturn true;" );
            writer.println( "\t}" );
            writer.println( "}" );
            writer.println( "</SCRIPT>" );
            // Write Quick Search HTML
            writer.println( tg.getTag( "QuickSearch" ) );
            // The input is named pgQuicksearch, the same name checked with isUnvalidated above, so
            // a rejected value is redrawn with the error style.
            writer.print( "<INPUT TYPE=\"text\" ONKEYPRESS=\"return quickSearchSubmit(event)\" CLASS=\"" + buttonClass + "\" NAME=\"" + "pgQuicksearch" + "\" VALUE=\"" );
            // The current search text is escaped before being placed inside the VALUE attribute.
            writer.print( StringTool.escapeHTML( pc.getCQuickSearch() ) + "\">" );

            // Write Truncation Checkbox
            writer.println( "<INPUT CLASS=\"paging_checkbox\" TYPE=\"checkbox\" NAME=\"pgLefttruncated\"" + ( leftTruncated ? " CHECKED " : "" ) + ">" + tg.getTag( "Complete" ) + "&nbsp;" );

            // Write Submit Button
            writer.println( "<INPUT type=\"submit\" CLASS=\"paging_button\" value=\"" + tg.getTag( "Search" ) + "\" onClick=\"" + POST_PROCESS + " document.forms[0]."
                            + requestContext.getControllerContext().getRequestingPageEventParameterName() + ".value=\'" + "pg_Quicksearch"
                            + "'\">" );

        }

        catch ( Exception e )
        {
            // Any exception from the context getters or the writer is reported with this message
            // and the original cause.
            throw new PagingException( "Failed to create the HTML output for the quick search.", e );
        }

    }

    /**
     * @see PagingCreator#writeIndexBarHTML(RequestContext, JspWriter)
     */
    public void writeIndexBarHTML( RequestContext requestContext, JspWriter writer )
        throws PagingException
    {
        try
        {

            PagingContext pc = requestContext.getPagingContext();
            Tags tg = requestContext.getTags();
            // The button states below treat 0 to 25 as the letters A to Z, -1 as All, and 26 or
            // more as Other. PAGING_NO_MOVE (-2) switches off both arrows.
            int currentIndex = pc.getCCurrentIndex();

            int i = 0;
            String disabledButton = "\"paging_disabled_button\" disabled";
            String eventName = requestContext.getControllerContext().getRequestingPageEventParameterName();

            // Write Hidden Fields
            writer.println( "<INPUT TYPE=\"hidden\" NAME=\"pgCurrentIndex\" VALUE=\"" + currentIndex + "\">\n" );
            // pgResetPaging is always written with an empty value; no markup in this class fills
            // it.
            writer.println( "<INPUT TYPE=\"hidden\" NAME=\"pgResetPaging\" VALUE=\"\">\n" );

            // Write Previous Char Button

            writer.print( "<INPUT TYPE=\"submit\" CLASS=" );
            // Previous is enabled for any index of 0 or more, including Other (26 and up). It is
            // disabled on All (-1) and on PAGING_NO_MOVE.
            if ( currentIndex > -1 && currentIndex != PagingConstants.PAGING_NO_MOVE )
            {
                writer.print( "\"paging_button\"" );
            }
            else
            {
                writer.print( disabledButton );
            }
            writer.println( " NAME=\"" + PagingConstants.PAGING_INDEX_BUTTON + "\" VALUE=\"<<\" onClick=\"" + POST_PROCESS + " document.forms[0]." + eventName + ".value=\'"
                + "pg_Char_prev" + "'\">" );

            // Write All Button

            writer.print( "<INPUT TYPE=\"submit\" CLASS=" );
            // All is greyed out only when it is already the selection, index -1.
            if ( currentIndex == -1 )
            {
                writer.print( disabledButton );
            }
            else
            {
                writer.print( "\"paging_button\"" );
            }
            writer.println( " NAME=\"" + PagingConstants.PAGING_INDEX_BUTTON + "\" VALUE=\"" + tg.getTag( "All" ) + "\" onClick=\"" + POST_PROCESS + " document.forms[0]." + eventName + ".value=\'"
                            + "pg_Char_all" + "'\">" );


            // Write Alphabet Buttons
            for ( i = 0; i < "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length(); i++ )
            {
                // Each letter posts pg_Char_ followed by its zero-based position. For example, C
                // is labelled " C " and sends pg_Char_2. The button equal to currentIndex is
                // disabled.
                writer.print( "<INPUT TYPE=\"submit\" CLASS=" + ( ( i == currentIndex ) ? disabledButton : "\"paging_button\"" ) + " NAME=\"" + PagingConstants.PAGING_INDEX_BUTTON + "\" VALUE=\" "
                        + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt( i ) + " \" ONCLICK=\"" + POST_PROCESS + " document.forms[0]." + eventName + ".value=\'" + "pg_Char_"
                        + i + "'\">" );
            }

            // Write Other Button
            writer.print( "<INPUT TYPE=\"submit\" CLASS=" );
            // Any index at or beyond the alphabet length of 26 marks Other as the current
            // selection.
            if ( currentIndex >= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length() )
            {
                writer.print( disabledButton );
            }
            else
            {
                writer.print( "\"paging_button\"" );
            }
            writer.println( " NAME=\"" + PagingConstants.PAGING_INDEX_BUTTON + "\" VALUE=\"" + tg.getTag( "Other" ) + "\" onClick=\"" + POST_PROCESS + " document.forms[0]." + eventName + ".value=\'"
                            + "pg_Char_other" + "'\">" );


            // Write Next Char Button
            writer.print( "<INPUT TYPE=\"submit\" CLASS=" );
            // Next is enabled from All (-1) through Z (25) and disabled on Other and on
            // PAGING_NO_MOVE. It therefore differs from Previous exactly at -1 and at 26 and
            // above.
            if ( currentIndex < "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length() && currentIndex != PagingConstants.PAGING_NO_MOVE )
            {
                writer.print( "\"paging_button\"" );
            }
            else
            {
                writer.print( disabledButton );
            }
            writer.println( " NAME=\"" + PagingConstants.PAGING_INDEX_BUTTON + "\" VALUE=\">>\" onClick=\"" + POST_PROCESS + " document.forms[0]." + eventName + ".value=\'"
                + "pg_Char_next" + "'\">" );
        }

        catch ( Exception e )
        {
            // Any exception raised while printing the index bar is wrapped with this message.
            throw new PagingException( "Failed to create the HTML output for the index bar.", e );
        }

    }

    /**
     * @see PagingCreator#writePagingBarHTML(RequestContext, JspWriter)
     */
    public void writePagingBarHTML( RequestContext requestContext, JspWriter writer )
        throws PagingException
    {

        try
        {

            PagingContext pc = requestContext.getPagingContext();
            String disabledButton = "\"paging_disabled_button\" disabled";
            String eventName = requestContext.getControllerContext().getRequestingPageEventParameterName();
            int i = 0;

            // Retrieve context parameters
            int linesPerPage = pc.getCLinesPerPage();
            int totalLines = pc.getCTotalLines();
            int startingLine = pc.getCStartingLine();
            // These values are echoed into hidden fields below, so the next submission carries the
            // current window along with the chosen event.
            int endLine = pc.getCEndLine();

            // Declare computed parameters
            int numOfPages = 1 + ( totalLines - 1 ) / linesPerPage;
            int pageno = startingLine / linesPerPage;
            int startpage;
            int endpage;

            // Write hidden fields (for navigation)
            writer.println( "<INPUT TYPE=\"hidden\" NAME=\"pgStartingLine\" VALUE=\"" + startingLine + "\">" );
            writer.println( "<INPUT TYPE=\"hidden\" NAME=\"pgEndLine\" VALUE=\"" + endLine + "\">" );
            writer.println( "<INPUT TYPE=\"hidden\" NAME=\"pgTotalLines\" VALUE=\"" + totalLines + "\">" );

            // Write "<<" button
            writer.println( "<INPUT type=\"submit\" class=" );
            // The previous-page button is disabled only on the first page, page 0.
            if ( pageno == 0 )
                writer.print( disabledButton );
            else
                writer.print( "\"paging_button\"" );

            writer.println( " VALUE=\"<<\" onClick=\"" + POST_PROCESS + " document.forms[0]." + eventName + ".value=\'" + "pg_PrevPage" + "'\">" );

            // Write page buttons
            startpage = pageno - 5;
            // The window aims for five pages on each side of pageno, end exclusive, giving ten
            // buttons.
            endpage = pageno + 5;

            // Near the start the window is shifted right but keeps its width. For example, pageno
            // 2 gives -3..7, which becomes 0..10.
            if ( startpage < 0 )
            {
                endpage -= startpage;
                startpage = 0;
            }
            // Near the end the window is pinned to the last page, shifted left, and clamped at 0.
            // With 12 pages and pageno 10, the range 5..15 becomes 2..12. With 4 pages it becomes
            // 0..4.
            if ( endpage > numOfPages )
            {
                endpage = numOfPages;
                startpage = endpage - 10;
                if ( startpage < 0 )
                    startpage = 0;
            }
            if ( pageno < startpage || pageno >= endpage )
            {
                pageno = ( startpage + endpage ) / 2;
            }

            // A "1..." shortcut posting pg_Page_0 appears only when the window does not begin at
            // the first page.
            if ( startpage > 0 )
                writer.println( "<INPUT type=\"submit\" class=\"paging_button\" value=\"1...\" onClick=\"" + POST_PROCESS + " document.forms[0]." + eventName + ".value=\'"
                        + "pg_Page_" + "0'\">" );

            for ( i = startpage; i < endpage; i++ )
            {
                writer.print( "<INPUT type=\"submit\" class=" );
                // Labels are one-based while events are zero-based: page index 3 is shown as 4 and
                // sends pg_Page_3.
                if ( i == pageno )
                    writer.print( disabledButton );
                else
                    writer.print( "\"paging_button\"" );

                writer.println( " value=\" " + ( i + 1 ) + " \" onClick=\"" + POST_PROCESS + " document.forms[0]." + eventName + ".value=\'"
                        + "pg_Page_" + i + "'\">" );
            }

            // A shortcut labelled with the page count jumps to the last page (numOfPages - 1) when
            // the window stops before it.
            if ( endpage < numOfPages )
                writer.println( "<INPUT type=\"submit\" class=\"paging_button\" value=\"..." + numOfPages + "\" onClick=\"" + POST_PROCESS + " document.forms[0]." + eventName
                        + ".value=\'" + "pg_Page_" + ( numOfPages - 1 ) + "'\">" );


            // Write ">>" button
            writer.println( "<INPUT type=\"submit\" class=" );
            // Next page is disabled only when pageno, after any recentering above, is exactly the
            // last page.
            if ( ( pageno + 1 ) == numOfPages )
                writer.print( disabledButton );
            else
                writer.print( "\"paging_button\"" );

            writer.println( " value=\">>\" onClick=\"" + POST_PROCESS + " document.forms[0]." + eventName + ".value=\'" + "pg_NextPage"
                + "'\">" );

        }

        catch ( Exception e )
        {
            throw new PagingException( "Failed to create the HTML output for the paging bar.", e );
        }

    }

    /**
     * @see PagingCreator#writeLinesPerPageHTML(RequestContext, JspWriter)
     */
    public void writeLinesPerPageHTML( RequestContext requestContext, JspWriter writer )
        throws PagingException
    {
        try
        {

            PagingContext pc = requestContext.getPagingContext();
            String eventName = requestContext.getControllerContext().getRequestingPageEventParameterName();
            Tags tg = requestContext.getTags();

            int pgs;
            int linesPerPage = pc.getCLinesPerPage();
            int totalLines = pc.getCTotalLines();

            writer.print( tg.getTag( "LinesPerPage" ) + "&nbsp;" );


            // Choosing an option stores pg_linesPerPage and calls submit() straight away, so the
            // selector needs no separate button.
            writer.print( "<SELECT name=\"pgLinesPerPage\" class=\"paging_text_small_select\" onChange=\"" + POST_PROCESS + " document.forms[0]." + eventName
                            + ".value=\'" + "pg_linesPerPage" + "\'; submit()\">" );
            // The offered sizes are fixed here. A linesPerPage outside this list leaves no option
            // carrying the selected attribute.
            int[] choices = { 10, 20, 30, 50, 100 };
            for ( int i = 0; i < choices.length; i++ )
            {
                pgs = choices[i];
                // Labels are left-padded with spaces to five characters: 10 gets three spaces and
                // 100 gets two.
                writer.println( "<OPTION value=\"" + pgs + "\" " + ( linesPerPage == pgs ? "selected" : "" ) + ">" + "     ".substring( 0, 5 - ( String.valueOf( pgs ) ).length() ) + pgs
                        + "</OPTION>" );
            }

            writer.print( "</SELECT>" );

            // compute the max. length of totallines
            int len = String.valueOf( totalLines ).length();

            // The read-only total field is sized to the digit count, so 1234 lines gives SIZE and
            // MAXLENGTH of 4. When the total is zero or less, the Found label and the field are
            // omitted.
            if ( totalLines > 0 )
            {
                writer.print( "&nbsp;" + tg.getTag( "Found" ) + "&nbsp;" );
                writer.print( "<INPUT TYPE=\"TEXT\" CLASS=\"paging_text_small_display\" NAME=\"" + PagingConstants.PAGING_SHOW_TOTAL_LINES + "\" SIZE=\"" + len + "\" MAXLENGTH=\"" + len + "\" VALUE=\""
                    + totalLines + "\" READONLY>" );
            }

        }

        catch ( Exception e )
        {

            throw new PagingException( "Failed to create the HTML output for the lines per page.", e );

        }

    }

    /**
     * @see PagingCreator#writeCompletePagingHTML(RequestContext, JspWriter, String, String, boolean, boolean, boolean, boolean)
     */
    public void writeCompletePagingHTML( RequestContext requestContext, JspWriter writer, String headline, String specialHTML, boolean quickSearch, boolean indexBar, boolean pagingBar,
                                         boolean linesPerPage )
        throws PagingException
    {
        try
        {

            Tags tg = requestContext.getTags();

            // Opens the layout table. A headline row spanning both columns is added only for a
            // non-empty headline, which is used as a Tags key. The next row has specialHTML,
            // inserted as passed or "&nbsp" when null or empty, in the left cell, and the quick
            // search in the right cell.
            writer.println( "<TABLE border=\"0\" cellspacing=\"0\" cellpadding=\"0\" WIDTH=\"100%\" CLASS=\"paging_table\">" + ( StringTool.nullToEmpty( headline ).length() > 0 ? "" + "<TR><TD COLSPAN=\"2\">"
                            + "<P CLASS=\"paging_headline\">" + tg.getTag( StringTool.nullToEmpty( headline ) ) + "</P>"
                            + "</TD>"
                            + "</TR>"
                            : "" )
                            + "<TR>"
                            + "<TD ALIGN=\"right\">"
                            + ( ( specialHTML == null || specialHTML.length() == 0 ) ? "&nbsp" : specialHTML )
                            + "</TD>"
                            + "<TD ALIGN=\"right\">" );

            // Write out the quick search if desired
            if ( quickSearch )
                writeQuickSearchHTML( requestContext, writer );
            else
                writer.println( "&nbsp;" );

            // Write out the index bar explanation line
            writer.println( "</TD></TR><TR><TD COLSPAN=\"2\">" );
            // A disabled quick search or index bar is replaced by a non-breaking space so its cell
            // still has content.
            if ( indexBar )
                writeIndexBarHTML( requestContext, writer );
            else
                writer.println( "&nbsp;" );

            // Write out the paging bar if desired
            writer.println( "</TD></TR><TR><TD>" );
            // The paging bar and the lines-per-page selector share the last row's left cell and
            // are written one after the other when both are enabled.
            if ( pagingBar )
                writePagingBarHTML( requestContext, writer );

            // Write out the linesPerPage row if desired
            if ( linesPerPage )
                writeLinesPerPageHTML( requestContext, writer );

            // A placeholder is written only when neither of the two parts in this cell was
            // requested.
            if ( ( !pagingBar && !linesPerPage ) )
                writer.println( "&nbsp" );

            // The last row ends with an empty right-aligned cell before the table is closed.
            writer.println( "</TD><TD ALIGN=\"right\"></TD></TR>" + "</TABLE>" );
        }

        catch ( Exception e )
        {
            throw new PagingException( "Failed to generate the complete paging HTML output.", e );
        }

    }

}
