package com.fenlerel.sugarsync;

import android.net.Uri;

import com.fenlerel.sugarsync.SugarSyncAccountEntry.ResourceType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds the model hierarchy for a folder's contents.
 */
public final class SugarSyncContentsHandler extends DefaultHandler {
	/**
	 * XML node types.
	 */
    private enum NodeType {
        /**
         * This node type is used for the 'collectionContents' node.
         */
        COLLECTION_CONTENTS,
        /**
         * This node type is used for the 'workspace' node.
         */
        WORKSPACE,
        /**
         * This node type is used for the 'collection' node.
         */
        COLLECTION,
        /**
         * This node type is used for the 'folder' node.
         */
        FOLDER,
        /**
         * This node type is used for the 'receivedShare' node.
         */
        RECEIVED_SHARE,
        /**
         * This node type is used for the 'file' node.
         */
        FILE,
        /**
         * This node type is used for the 'type' node.
         */
        TYPE,
        /**
         * This node type is used for the 'displayName' node.
         */
        DISPLAY_NAME,
        /**
         * This node type is used for the 'size' node.
         */
        SIZE,
        /**
         * This node type is used for the 'ref' node.
         */
        REF,
        /**
         * This node type is used for the 'dsid' node.
         */
        DSID,
        /**
         * This node type is used for the 'sharedFolder' node.
         */
        SHARED_FOLDER,
        /**
         * This node type is used for the 'lastModified' node.
         */
        LAST_MODIFIED,
        /**
         * This node type is used for the 'presentOnServer' node.
         */
        PRESENT_ON_SERVER,
        
        /**
         * This node type is used for all other types.
         */
    	UNKNOWN
    }
    
    /**
     * Maps tag names to node types.
     */
    private final Map<String, NodeType> nodeTypes;
    
    /**
     * The list of entries.
     */
    public ArrayList<SugarSyncAccountEntry> entries = null;
    
    /**
     * Whether there are more entries left to retrieve.
     */
    public boolean hasMore = false;
    
    /**
     * The index of last retrieved entry.
     */
    public int endIndex = -1;
    
    /**
     * A buffered textual representation of the current node.
     */
    private StringBuilder textBuffer = null;
    
    /**
     * The current entry.
     */
    private SugarSyncAccountEntry currentEntry = null;
    
    /**
     * Whether the current entry exists on the server.
     */
    private boolean presentOnServer = true;
    
    /**
     * The SugarSync account parent URI.
     */
    private final Uri parentUri;
    
    /**
     * Whether 'folder' nodes are Magic Briefcase folders.
     */
    private final boolean briefcaseMode;

    /**
     * When briefcaseMode is true, every 'folder' element becomes a MAGIC_BRIEFCASE entry instead
     * of a FOLDER.
     */
    public SugarSyncContentsHandler(final Uri parentUri, final boolean briefcaseMode) {
        super();
        this.parentUri = parentUri;
        textBuffer = new StringBuilder();
        entries = new ArrayList<SugarSyncAccountEntry>();
        this.briefcaseMode = briefcaseMode;
        
        // Keys are local names. SAX parsers leave localName empty unless namespace processing is
        // on, and then no tag would match.
        nodeTypes = new HashMap<String, NodeType>();
        nodeTypes.put("collectionContents", NodeType.COLLECTION_CONTENTS);
        nodeTypes.put("workspace", NodeType.WORKSPACE);
        nodeTypes.put("collection", NodeType.COLLECTION);
        nodeTypes.put("folder", NodeType.FOLDER);
        nodeTypes.put("receivedShare", NodeType.RECEIVED_SHARE);
        nodeTypes.put("file", NodeType.FILE);
        nodeTypes.put("type", NodeType.TYPE);
        nodeTypes.put("displayName", NodeType.DISPLAY_NAME);
        nodeTypes.put("size", NodeType.SIZE);
        nodeTypes.put("ref", NodeType.REF);
        nodeTypes.put("dsid", NodeType.DSID);
        nodeTypes.put("sharedFolder", NodeType.SHARED_FOLDER);
        nodeTypes.put("lastModified", NodeType.LAST_MODIFIED);
        nodeTypes.put("presentOnServer", NodeType.PRESENT_ON_SERVER);
    }
    
    /**
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void startElement(final String uri, final String localName, final String name, final Attributes attributes) {
        // Field tags such as displayName need nothing at their start; only their end is handled.
        // Tags not in the map are ignored.
        NodeType nodeType = nodeTypes.get(localName);
        if (nodeType != null) {
            switch (nodeType) {
            case COLLECTION_CONTENTS:
            {
                // A missing attribute keeps its default (false, -1). A non-numeric 'end' throws
                // NumberFormatException out of the parse.
                final String hasMoreStr = attributes.getValue(uri, "hasMore");
                if (hasMoreStr != null) {
                    hasMore = Boolean.parseBoolean(hasMoreStr);
                }
                final String endStr = attributes.getValue(uri, "end");
                if (endStr != null) {
                    endIndex = Integer.parseInt(endStr);
                }
                break;
            }
            case WORKSPACE:
                currentEntry = new SugarSyncAccountEntry(parentUri, ResourceType.WORKSPACE);
                break;
            case COLLECTION:
                final ResourceType collectionType = ResourceType.UNKNOWN;
                    // A 'type' of "workspace" gives a workspace; any other value gives a folder. A
                    // collection without the attribute throws NullPointerException.
                    final String value = attributes.getValue(uri, "type");
                    if (value.equals("workspace")) {
                    	currentEntry = new SugarSyncAccountEntry(parentUri, ResourceType.WORKSPACE);
                    } else {
                        currentEntry = new SugarSyncAccountEntry(parentUri, ResourceType.FOLDER);
                    }
                break;
            case RECEIVED_SHARE:
                currentEntry = new SugarSyncAccountEntry(parentUri, ResourceType.RECEIVED_SHARE);
                break;
            case FOLDER:
            	if (briefcaseMode) {
            		currentEntry = new SugarSyncAccountEntry(parentUri, ResourceType.MAGIC_BRIEFCASE);
            	} else {
            		currentEntry = new SugarSyncAccountEntry(parentUri, ResourceType.FOLDER);
            	}
                break;
            case FILE:
                currentEntry = new SugarSyncAccountEntry(parentUri, ResourceType.FILE);
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public final void endElement(final String uri, final String localName, final String qName) {
        // The buffer is cleared at every end tag, so content holds only the text since the
        // previous tag. For container elements it is whitespace and is not used.
        final String content = textBuffer.toString();
        textBuffer.setLength(0);
        final NodeType nodeType = nodeTypes.get(localName);
        if (nodeType == null) {
            return;
        }

        switch(nodeType) {
        // Field tags assume an entry is open. One outside an entry throws NullPointerException.
        case DISPLAY_NAME:
            currentEntry._name = content;
            return;
        case SIZE:
            currentEntry._size = Long.parseLong(content);
            return;
        case REF:
        case SHARED_FOLDER:
            // Keeps the last path segment, e.g. "a/b/c" gives "c". Content without a slash is kept
            // whole.
            final String resId = content.substring(content.lastIndexOf("/") + 1);
            currentEntry._resourceID = resId;
            return;
        case DSID:
        	// Slashes become colons, e.g. "a/b" gives "a:b".
        	final String resId2 = content.replace('/', ':');
            currentEntry._resourceID = resId2;
        	return;
        case LAST_MODIFIED:
            // Text that doesn't match the pattern leaves _lastModified at 0.
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date date;
            try {
                date = format.parse(content);
                currentEntry._lastModified = date.getTime();
            } catch (final ParseException e) {
                return;
            }
            break;
        case PRESENT_ON_SERVER:
            // The flag is not reset after an entry. It keeps its value until the next
            // presentOnServer element.
            presentOnServer = Boolean.valueOf(content);
            break;
        case FILE:
            // Files marked as absent from the server are dropped, not added.
            if (!presentOnServer) {
                currentEntry = null;
                return;
            }
            // Falls through: a file present on the server is added.
        case WORKSPACE:
        case COLLECTION:
        case RECEIVED_SHARE:
        case FOLDER:
            // Only these closing tags add the entry. An entry is added even if it had no
            // displayName, size or ref.
            entries.add(currentEntry);
            currentEntry = null;
            break;
        default:
            break;
        }
    }
    
    /**
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public final void characters(final char[] ch, final int start, final int length) {
        if (textBuffer != null) {
            // SAX may split one text node across several calls, so the pieces are appended until
            // the end tag.
            for (int i = start; i < start + length; i++) {
                textBuffer.append(ch[i]);
            }
        }
    }

}
