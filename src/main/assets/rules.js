function fill(c, t) { for (const e of document.getElementsByClassName(c)) e.textContent = t; }
function setCompany(t) { fill('company', t); }
function textModify(t) { fill('app', t); }
function setQQ(t) { fill('contact', t); }
